/*
 * Exercises the Go Jiaoqu tab, the convenience services, the halls, information disclosure, the
 * leaders' window and the matrix pages under Robolectric with the AppDriver helpers. Tabs and
 * hidden fragments keep their views in the tree, so views are found with a search that skips every
 * hidden subtree. Web pages are checked through the URL of the X5WebView that search finds. Most
 * tests start the main screen, click through to a list and open an item with open, which also
 * checks the started class and waits for some text; they then compare the URL loaded or the text
 * shown. A few also fetch a page or read Realm directly to check what the app loaded or stored.
 */
package cn.brilelix.luan.jobs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import cn.brilelix.luan.R;
import cn.brilelix.luan.application.App;
import cn.brilelix.luan.data.model.ServCat;
import cn.brilelix.luan.data.server.ServCatServer;
import cn.brilelix.luan.libs.tbswebview.X5WebView;
import cn.brilelix.luan.net.util.NetHelper;
import cn.brilelix.luan.ui.activity.MainActivity_;
import cn.brilelix.luan.ui.activity.WebViewActivity_;
import cn.brilelix.luan.ui.activity.WebViewNewActivity_;
import cn.brilelix.luan.ui.activity.WebviewPageActivity_;
import cn.brilelix.luan.ui.activity.service.ServiceListActivity_;
import cn.brilelix.luan.ui.fragment.government.activity.AnualReportListActivity_;
import cn.brilelix.luan.ui.fragment.government.activity.CatalogListActivity_;
import cn.brilelix.luan.ui.fragment.government.activity.CatalogMenuListActivity_;
import cn.brilelix.luan.ui.fragment.leader.LeaderWindowInfoActivity_;
import cn.brilelix.luan.ui.fragment.matrix.DepartmentNews.CountyHallDepartmentNewsActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static cn.brilelix.luan.AppDriver.*;
import static org.junit.Assert.*;

/** Jobs 16, 17, 25-29: Go Jiaoqu, convenience services, the halls, information disclosure, leaders, the matrix. */
@RunWith(RobolectricTestRunner.class)
public class ServicesJobsTest {

    /**
     * The list the 走近郊区 tab's web fragment must load. It is compared with the view's URL and also
     * fetched directly to check its items.
     */
    private static final String JIAOQU = "http://www.district-portal.example/mobile/getMobileInfoList?siteId=6789941&columnId=3900639";

    /** The shown view with that id (tabs and hidden fragments hold others). */
    private static View shown(View v, int id) {
        // A view that is not shown ends the search for its whole subtree, so a matching id inside
        // a hidden tab or fragment is never returned. The search is depth first, and the first
        // match wins.
        if (!v.isShown()) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = shown(((ViewGroup) v).getChildAt(i), id);
            if (f != null) return f;
        }
        return null;
    }

    private static View shown(Activity a, int id) {
        return shown(a.getWindow().getDecorView(), id);
    }

    private static String url(Activity a) {
        // Fails with a cast error if the shown view with that id is not an X5WebView, and with a
        // null pointer error if no such view is shown.
        return ((X5WebView) shown(a, R.id.mWebView)).getUrl();
    }

    private static String screen(Activity a) {
        return textOf(a.getWindow().getDecorView());
    }

    /** Clicks the text and returns the activity it starts, of the class expected, once it shows {@code waitFor}. */
    private static Activity open(Activity from, String text, Class<?> expected, String waitFor) {
        clickText(from, text);
        Activity a = next(from);
        assertEquals(expected, a.getClass());
        String s = waitForText(a, waitFor);
        // waitForText returns the window text once it waits, so this assertion is what fails the
        // test when the expected text never came.
        assertTrue(s, s.contains(waitFor));
        return a;
    }

    /** A tab of the 更多 panel (the home page has a 领导之窗 tab of its own). */
    private static MainActivity_ more(int tab, String waitFor) {
        MainActivity_ main = start(MainActivity_.class);
        // Opens the 更多 panel, checks that the wanted tab is visible in it, then clicks that tab by
        // id.
        main.findViewById(R.id.ll_more).performClick();
        assertTrue(main.findViewById(tab).isShown());
        main.findViewById(tab).performClick();
        waitForText(main, waitFor);
        return main;
    }

    @Test
    public void goJiaoquTabShowsTheDistrictPageInTheWebFragmentAndKeepsIt() {
        MainActivity_ main = start(MainActivity_.class);
        clickText(main, "走近郊区");
        X5WebView web = (X5WebView) shown(main, R.id.mWebView);
        assertNotNull("no web page under 走近郊区:\n" + screen(main), web);
        assertEquals(JIAOQU, web.getUrl());
        assertFalse(screen(main).contains("六安要闻"));
        // the page it loads lists the district's items
        String page = NetHelper.getNoField(JIAOQU, App.mRetrofit);
        assertTrue(page, page.contains("走近郊区：毛坦厂古镇") && page.contains("走近郊区：天堂寨"));
        // back to 首页 and again: the same page is shown again, not a new one
        clickText(main, "首页");
        // Under 首页 the web fragment is hidden, so the search finds no shown web view.
        assertNull(shown(main, R.id.mWebView));
        waitForText(main, "六安要闻");
        clickText(main, "走近郊区");
        // assertSame requires the identical view object, so coming back to the tab must reuse the
        // fragment's web view, not build a new one.
        assertSame(web, shown(main, R.id.mWebView));
    }

    @Test
    public void servicesOpenMiddleThenLeafLevelsAndWebPages() {
        MainActivity_ main = start(MainActivity_.class);
        clickText(main, "便民服务");
        // The list first shows the middle level. Clicking a middle entry replaces it with that
        // entry's leaves inside the same activity.
        Activity list = open(main, "社保服务", ServiceListActivity_.class, "工伤保险与社保卡");
        assertTrue(screen(list).contains("养老保险"));
        clickText(list, "养老保险");
        String s = waitForText(list, "养老金领取资格认证");
        assertTrue(s, s.contains("养老保险参保登记") && !s.contains("社保卡挂失补办") && !s.contains("工伤保险与社保卡"));
        // the leaf level is kept under its parent
        List<String> kept = new ArrayList<>();
        // Reads the stored children of parent 503 from Realm. A middle entry would get the middle
        // suffix, so the expected list says both children are leaves, in this order.
        for (ServCat c : new ServCatServer().queryServCatsFromRealm(Collections.singletonMap("parentId", 503))) {
            kept.add(c.getTitle() + (c.isMiddle() ? " middle" : ""));
        }
        assertEquals(List.of("养老保险参保登记", "养老金领取资格认证"), kept);
        Activity reader = open(list, "养老金领取资格认证", WebviewPageActivity_.class, "");
        waitUntil(() -> shown(reader, R.id.mWebView) != null);
        assertEquals("http://www.gov-portal.example/content/serv/511.html", url(reader));
        // back: the middle level again, not the leaves
        list.onBackPressed();
        waitUntil(() -> screen(list).contains("工伤保险与社保卡"));
        assertFalse(screen(list).contains("养老金领取资格认证"));
        // another site's service and the two-button row open a web page
        assertEquals("http://www.city-portal.example/fw/gjj.html", url(open(main, "公积金查询", WebViewActivity_.class, "")));
        for (int id : new int[]{R.id.ly1, R.id.ly2}) {                   // each button's page is named like it
            String label = textOf(shown(main, id)).trim();
            shown(main, id).performClick();
            Activity page = next(main);
            assertEquals(WebViewActivity_.class, page.getClass());
            // Fetches the opened page and expects its HTML title to equal the button's label.
            assertTrue(label, NetHelper.getNoField(url(page), App.mRetrofit).contains("<title>" + label + "</title>"));
        }
    }

    @Test
    public void servicesPagerTurnsPagesAndMoreExpandsAndCollapsesTheGrid() {
        MainActivity_ main = start(MainActivity_.class);
        clickText(main, "便民服务");
        String s = waitForText(main, "热门服务");
        // pager: nine a page, one dot a page
        assertTrue(s, s.contains("养老服务") && !s.contains("法律援助"));
        // Two dots means two pages: at nine services a page, the list holds more than nine
        // services but no more than eighteen.
        assertEquals(2, ((ViewGroup) shown(main, R.id.viewPoints)).getChildCount());
        ((android.support.v4.view.ViewPager) shown(main, R.id.viewPager)).setCurrentItem(1);
        assertTrue(waitForText(main, "法律援助").contains("法律援助"));
        // grid: twelve shown, 更多 shows all, again shows twelve
        assertTrue(s.contains("公积金提取") && !s.contains("个体工商户登记"));
        View more = shown(main, R.id.more);
        more.performClick();
        assertTrue(waitForText(main, "个体工商户登记").contains("个体工商户登记"));
        // A second click on 更多 collapses the grid again, so the extra entry goes while the first
        // twelve stay.
        more.performClick();
        waitUntil(() -> !screen(main).contains("个体工商户登记"));
        assertFalse(screen(main).contains("个体工商户登记"));
        assertTrue(screen(main).contains("企业开办"));
    }

    private static Activity serviceList(String url) {
        // Builds the list activity directly with its title and URL extras, so any list address can
        // be fed to it. setup runs it through create, start and resume.
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ServiceListActivity_.class).putExtra("_title", "服务").putExtra("_url", url);
        return Robolectric.buildActivity(ServiceListActivity_.class, i).setup().get();
    }

    @Test
    public void serviceListToastsTheServersRefusalAndSaysWhenNothingCame() {
        start(MainActivity_.class);
        // The server refuses this address; its message is toasted and the list shows its no-data
        // text.
        Activity refused = serviceList("http://www.portal.example/mobile/getNoSuchList");
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("接口不存在：/mobile/getNoSuchList", ShadowToast.getTextOfLatestToast());
        assertTrue(waitForText(refused, "暂无数据").contains("暂无数据"));
        // The request to this address does not succeed, so the list shows the load-failure text
        // instead.
        Activity down = serviceList("http://127.0.0.1:9/mobile/getServCatList?parentId=501");
        assertTrue(waitForText(down, "数据加载失败").contains("数据加载失败"));
    }

    @Test
    public void countyHallListsTheHallsAndOpensOne() {
        MainActivity_ main = more(R.id.goJiaoQuTab1, "区县大厅");
        Activity halls = open(main, "区县大厅", cn.brilelix.luan.ui.fragment.matrix.CountyHallActivity_.class, "霍山县政务服务中心");
        String s = screen(halls);
        // Only the halls are listed, not the departments.
        assertTrue(s, s.contains("金安区政务服务中心") && !s.contains("六安市公安局"));
        Activity page = open(halls, "霍山县政务服务中心", WebViewNewActivity_.class, "霍山县政务服务中心");
        assertEquals("http://www.luan.gov.cn/uploads/hall/341525.png", url(page));
    }

    @Test
    public void departmentHallListsADepartmentsOwnServicesAndOpensTheApplyPage() {
        MainActivity_ main = more(R.id.goJiaoQuTab1, "部门大厅");
        Activity depts = open(main, "部门大厅", cn.brilelix.luan.ui.fragment.matrix.CountyHallDepartmentActivity_.class, "六安市卫生健康委员会");
        assertFalse(screen(depts).contains("金安区政务服务中心"));
        Activity items = open(depts, "六安市公安局", CountyHallDepartmentNewsActivity_.class, "户口迁移登记");
        String s = screen(items);
        // The department's items show their times, and another department's item is not among
        // them.
        assertTrue(s, s.contains("居民身份证换领") && s.contains("2026-05-10 10:00:00") && !s.contains("教师资格认定"));
        Activity apply = open(items, "户口迁移登记", WebViewNewActivity_.class, "户口迁移登记");
        assertEquals("http://www.county-portal.example/fwsx/113415000031.html", url(apply));
        assertTrue(NetHelper.getNoField(url(apply), App.mRetrofit).contains("<title>户口迁移登记</title>"));
    }

    @Test
    public void informationDisclosureByDepartmentAndByCounty() {
        MainActivity_ main = more(R.id.goJiaoQuTab1, "信息公开");
        Activity info = open(main, "信息公开", cn.brilelix.luan.ui.fragment.government.activity.InformationDisclosureActivity_.class, "六安市机关事务管理局");
        assertEquals("http://www.gov-portal.example/mobile/getPublicGuide?siteId=6789941&organId=3001",
                url(open(info, "指南", WebViewNewActivity_.class, "指南")));
        // Reaches a document through three levels: the catalog list, one catalog's menu, and the
        // document page.
        Activity cats = open(info, "目录", CatalogListActivity_.class, "政策文件");
        Activity docs = open(cats, "政策文件", CatalogMenuListActivity_.class, "六安市2026年中小学招生入学工作方案");
        Activity doc = open(docs, "六安市2026年中小学招生入学工作方案", WebViewNewActivity_.class, "招生入学");
        assertEquals("http://www.gov-portal.example/content/info/4601.html", url(doc));
        Activity reports = open(info, "年报", AnualReportListActivity_.class, "六安市教育局2023年政府信息公开工作年度报告");
        // The report list holds only the chosen department's reports.
        assertFalse(screen(reports).contains("六安市人民政府2025年"));
        Activity report = open(reports, "六安市教育局2024年政府信息公开工作年度报告", WebViewNewActivity_.class, "2024年");
        assertTrue(url(report), url(report).startsWith("http://www.gov-portal.example/mobile/getPublicInstitutionInfo?id="));
        // the county tab: a county's page, no department links under it
        clickText(info, "县区公开");
        String s = waitForText(info, "霍山县政府信息公开");
        assertFalse(s, s.contains("六安市教育局"));
        // The county tab shows no guide link.
        assertNull(shown(info, R.id.tv_guide));
        assertEquals("http://www.gov-portal.example/content/county/2.html",
                url(open(info, "裕安区政府信息公开", WebViewNewActivity_.class, "裕安区政府信息公开")));
    }

    @Test
    public void leaderWindowTabsListTheirOwnLeadersAndShowTheResume() {
        MainActivity_ main = more(R.id.informationTab1, "市委常委、秘书长");
        // The tab shows its own group only; another group's leader appears only after that group's
        // tab is clicked.
        assertFalse(screen(main).contains("李建华"));
        Activity resume = open(main, "周文斌", LeaderWindowInfoActivity_.class, "领导之窗详情");
        assertTrue(screen(resume).contains("现任市委常委、秘书长"));
        clickText(main, "市政府领导");
        String s = waitForText(main, "刘志刚");
        assertTrue(s, s.contains("常务副市长") && !s.contains("张明远"));
        resume = open(main, "刘志刚", LeaderWindowInfoActivity_.class, "现任六安市副市长");
        assertFalse(screen(resume).contains("王海燕"));
    }

    @Test
    public void matrixSpinnerChoosesTheAccountsAndOneOpensItsPage() {
        MainActivity_ main = more(R.id.weiTab1, "六安高新区");
        assertFalse(screen(main).contains("六安教育"));
        // Scrolling to the end of the first group's list brings it to twelve accounts.
        assertEquals(12, scrollToEnd(main).getAdapter().getItemCount());  // the other accounts start at page 0
        ((Spinner) shown(main, R.id.sp_inquire)).setSelection(1);
        String s = waitForText(main, "六安交通");
        // Choosing the spinner's second entry replaces the listed accounts with those of another
        // kind.
        assertTrue(s, s.contains("部门微信") && !s.contains("六安高新区"));
        clickText(main, "查询");
        assertTrue(waitForText(main, "六安教育").contains("六安人社"));
        assertEquals("http://www.luan.gov.cn/content/matrix/16.html",
                url(open(main, "六安交通", WebViewNewActivity_.class, "")));
        // The weibo tab has its own spinner, and its second entry swaps the listed accounts in the
        // same way.
        clickText(main, "政务微博圈");
        s = waitForText(main, "@霍山发布");
        assertFalse(s, s.contains("@六安消防"));
        ((Spinner) shown(main, R.id.sp_inquire)).setSelection(1);
        s = waitForText(main, "@六安消防");
        assertTrue(s, s.contains("@六安交警") && !s.contains("@霍山发布"));
    }
}
