/*
 * Checks NetHelper's requests against a PortalServer started before each test. One test sends a
 * verification code, which should give NetHelper.OK for a valid phone number and the server's
 * error text for a bad one. The other fetches one page of a paged list, then asks for a page past
 * the end, which should come back as an empty list with status 1.
 */
package portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.brilelix.luan.application.App;
import cn.brilelix.luan.net.util.NetHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's own net layer (NetHelper over App.mRetrofit) against the portal stand-in (stubs/portal). */
@RunWith(RobolectricTestRunner.class)
public class PortalServerTest {

    @Before
    public void startStandIn() {
        // Runs before every test, so the requests in each test go to a server started in the same
        // run.
        PortalServer.start();
    }

    @Test
    public void sendMessage_sendsCodeToGoodPhone_andGivesDescOfError() {
        Map<String, Object> params = new HashMap<>();
        params.put("siteId", 6789941L);
        params.put("phone", "13612345678");
        params.put("mname", "王五");
        assertEquals(NetHelper.OK, NetHelper.sendMessage(params));

        // The same map is sent again with only the phone number changed, so the failure comes from
        // the five-digit number alone; the server's error description is expected back verbatim.
        params.put("phone", "12345");
        assertEquals("手机号码格式不正确", NetHelper.sendMessage(params));
    }

    @Test
    public void getNoFieldPages_givesPage_thenEmptyListPastLastPage() throws Exception {
        String url = "http://www.portal.example/mobile/specialColumn/getCollectInfoPage?columnId=6807071&siteId=6807061&isPublish=1";
        // The argument 5 matches the five items expected on this page. The last argument 0 is the
        // first page, since passing pageCount itself is treated as one past the last page.
        JSONObject first = new JSONObject(NetHelper.getNoFieldPages(url, App.mRetrofit, 5, 0));
        assertEquals(1, first.getInt("status"));
        JSONObject page = first.getJSONObject("data");
        assertEquals(5, page.getJSONArray("data").length());
        int pageCount = page.getInt("pageCount");
        assertTrue(pageCount >= 2);

        JSONObject past = new JSONObject(NetHelper.getNoFieldPages(url, App.mRetrofit, 5, pageCount));
        assertEquals(1, past.getInt("status"));
        assertEquals(0, past.getJSONObject("data").getJSONArray("data").length());
    }
}
