/*
 * Drives the app's interaction tab end to end under Robolectric, using the AppDriver helpers to
 * start activities, click visible text, wait for screen text and pick up the activity a click
 * started. Each test starts its own main screen. The small helpers here read the whole window's
 * text, pick spinner entries by their drawn text, run a query and wait for the list to change, log
 * in on the login screen that a guarded action opens, and read the last URL a WebView loaded. The
 * letter and post tests reach the page's JavaScript bridge by reflection and read the server's
 * answers as the javascript: URLs the page is told to load. The header-adapter tests build that
 * adapter themselves from the server's category list, then check what a submitted letter leaves on
 * the server.
 */
package cn.brilelix.luan.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.brilelix.luan.R;
import cn.brilelix.luan.application.App;
import cn.brilelix.luan.data.model.MsgCategory;
import cn.brilelix.luan.net.util.NetHelper;
import cn.brilelix.luan.ui.activity.MainActivity_;
import cn.brilelix.luan.ui.activity.WebViewActivity_;
import cn.brilelix.luan.ui.activity.WebViewNewActivity_;
import cn.brilelix.luan.ui.activity.interaction.SubMsgActvity_;
import cn.brilelix.luan.ui.activity.user.LoginActivity_;
import cn.brilelix.luan.ui.adapter.interaction.InteractionHeaderAdapter;
import cn.brilelix.luan.ui.fragment.interaction.activity.DepartmentInfoActivity_;
import cn.brilelix.luan.ui.fragment.interaction.activity.OnlinePictureInfoActivity_;
import cn.brilelix.luan.ui.fragment.interaction.activity.OnlineRecordInfoActivity_;
import cn.brilelix.luan.ui.fragment.interaction.activity.SpeakInfoActivity_;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.youth.banner.Banner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;

import static cn.brilelix.luan.AppDriver.findView;
import static cn.brilelix.luan.AppDriver.clickText;
import static cn.brilelix.luan.AppDriver.next;
import static cn.brilelix.luan.AppDriver.offline;
import static cn.brilelix.luan.AppDriver.scrollToEnd;
import static cn.brilelix.luan.AppDriver.start;
import static cn.brilelix.luan.AppDriver.tapAtOnce;
import static cn.brilelix.luan.AppDriver.textOf;
import static cn.brilelix.luan.AppDriver.waitForText;
import static cn.brilelix.luan.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 18–24: the 互动交流 tab (letters, forum, collections, surveys, interviews) and the message-board letter. */
@RunWith(RobolectricTestRunner.class)
public class InteractionJobsTest {

    /**
     * Starts a fresh main screen, then clicks the interaction tab and one of its sub-tabs by their
     * labels, in that order.
     */
    private static MainActivity_ tab(String name) {
        MainActivity_ main = start(MainActivity_.class);
        clickText(main, "互动交流");
        clickText(main, name);
        return main;
    }

    /**
     * Returns all text drawn in the activity's window, gathered from the decor view down. The
     * tests search it with contains, so any visible label or list row can be matched.
     */
    private static String screen(Activity a) {
        return textOf(a.getWindow().getDecorView());
    }

    /** Picks the spinner entry showing {@code item}, as a finger in its drop-down would. */
    private static void select(Activity a, int spinnerId, String item) {
        // Each entry is rendered afresh through the adapter's getView with no recycled view, and
        // its text is trimmed. The match is against what the drop-down would draw, not the data
        // item, and the first exact match wins.
        Spinner s = a.findViewById(spinnerId);
        for (int i = 0; i < s.getCount(); i++) {
            if (textOf(s.getAdapter().getView(i, null, s)).trim().equals(item)) {
                s.setSelection(i);
                // The condition is already true, so the call ends at its first check. It is used
                // for whatever the driver does around that check, not for the condition itself.
                waitUntil(() -> true);
                return;
            }
        }
        // Reached only when no entry matched, including when the spinner holds no entries yet
        // (getCount is then 0). A missing item fails the test instead of silently keeping the old
        // selection.
        throw new AssertionError("no " + item + " in the spinner");
    }

    /** Clicks 查询 and waits until the list shows {@code shown} and no longer {@code gone}. */
    private static String query(Activity a, String shown, String gone) {
        clickText(a, "查询");
        // Both halves are needed. Waiting only for the new text could pass while rows of the old
        // list are still on screen, so text from the unfiltered list must also be gone.
        waitUntil(() -> screen(a).contains(shown) && !screen(a).contains(gone));
        return screen(a);
    }

    private static String url(Activity a) {
        // Returns the last URL loaded into the first WebView in the window, as Robolectric's
        // shadow recorded it. This includes javascript: URLs, which is how the bridge tests read
        // the page's replies.
        return Shadows.shadowOf(findView(a.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
    }

    private static Activity open(Activity from, String text, Class<?> expected) {
        clickText(from, text);
        // The activity returned by next must be exactly the expected generated class, because
        // equals on Class rejects subclasses.
        Activity next = next(from);
        assertEquals(expected, next.getClass());
        return next;
    }

    /**
     * The given activity must be the login screen. The method fills its form and waits until that
     * screen finishes, which marks a completed login; if it never finishes within the driver's
     * wait, the test fails.
     */
    private static void login(Activity login, String user, String pwd) {
        assertEquals(LoginActivity_.class, login.getClass());
        ((EditText) login.findViewById(R.id.account)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(pwd);
        clickText(login, "登录");
        assertTrue(waitUntil(login::isFinishing));
    }

    // ------------------------------------------------------------------ job 18

    @Test
    public void departmentLettersFilterReadAndRefuseUnpublished() {
        MainActivity_ main = tab("部门信箱");
        waitForText(main, "关于孩子入学学区划分的咨询");
        assertTrue(scrollToEnd(main).getAdapter().getItemCount() > 10);  // page 1: a new query starts at page 0 again
        select(main, R.id.statusListSpinner, "办理中");
        select(main, R.id.recListSpinner, "六安市住房和城乡建设局");
        // Filters to letters in progress for one unit. The list must show a letter of that unit
        // and must have lost the first letter of the unfiltered list.
        String shown = query(main, "公租房申请条件咨询", "关于孩子入学");
        assertFalse(shown, shown.contains("老旧小区加装电梯政策咨询"));   // 住建局 but 已办结
        clickText(main, "公租房申请条件咨询");                             // not public
        assertEquals("请登录pc端会员中心查看", ShadowToast.getTextOfLatestToast());
        // A refused letter opens nothing: no activity was started from the main screen.
        assertEquals(null, Shadows.shadowOf(main).getNextStartedActivity());

        // back to all states and units, letters of class 咨询 only
        select(main, R.id.statusListSpinner, "办理状态(全选)");
        select(main, R.id.recListSpinner, "所属部门(全选)");
        select(main, R.id.codeListSpinner, "咨询");
        shown = query(main, "关于孩子入学学区划分的咨询", "小区周边夜间施工噪音扰民");
        assertTrue(shown, shown.contains("公租房申请条件咨询") && shown.contains("[ 已办结 ]"));

        // The detail screen must show the sender, class, supervising unit, state and body of the
        // letter, all read from its window text.
        Activity info = open(main, "关于孩子入学学区划分的咨询", DepartmentInfoActivity_.class);
        String letter = waitForText(info, "城南片区学区划分方案");
        for (String s : new String[]{"来信人：张三", "信件类别：咨询", "督办部门：六安市教育局", "[ 已办结 ]", "孩子明年上小学"}) {
            assertTrue(letter, letter.contains(s));
        }
    }

    // ------------------------------------------------------------------ job 19

    @Test
    public void writeLetterAsksLoginFirstThenPostsThroughThePageBridge() throws Exception {
        MainActivity_ main = tab("部门信箱");
        Activity page = open(main, "我要写信", WebViewActivity_.class);
        assertEquals("http://www.portal.example/hdjl/bmxx/index.html", url(page));
        String html = NetHelper.getNoField(url(page), App.mRetrofit);      // the spinners' units and classes to choose from
        assertTrue(html, html.contains("<option value=\"3002\">六安市公安局</option>") && html.contains("<option value=\"complaint\">投诉</option>"));
        // Gets the object the page reaches under the name Android. Its methods are called by
        // reflection, looked up by name and parameter types.
        Object bridge = Shadows.shadowOf(findView(page.getWindow().getDecorView(), WebView.class)).getJavascriptInterface("Android");
        Method uid = bridge.getClass().getMethod("getUidFromAndroid");
        Method post = bridge.getClass().getMethod("getJSONFromServiceUrls", String.class, String.class);
        // One letter form as JSON, with the user id and title left as format slots, so each post
        // below varies only those two.
        String form = "{\"columnId\":\"6792821\",\"isPublic\":\"1\",\"receiveUnitId\":\"3002\",\"classCode\":\"complaint\","
                + "\"createUserId\":\"%s\",\"title\":\"%s\",\"messageBoardContent\":\"东门路口信号灯不亮\"}";

        // No user is stored yet, so the bridge answers 0.
        assertEquals(0, uid.invoke(bridge));
        post.invoke(bridge, String.format(form, 0, "东门路口红绿灯故障"), "mobile/saveMessageBoard");
        login(next(page), "zhangsan", "123456");                       // no user stored: login first, nothing sent
        // The page URL is still the letter page, so no androidDone reply was loaded for the post
        // made before login.
        assertEquals("http://www.portal.example/hdjl/bmxx/index.html", url(page));

        assertEquals(1001, uid.invoke(bridge));
        // A form with an empty title still goes to the server, which answers with status 0 and its
        // message; that answer is handed back to the page.
        post.invoke(bridge, String.format(form, 1001, ""), "mobile/saveMessageBoard");
        assertTrue(waitUntil(() -> url(page).startsWith("javascript:androidDone(")));
        assertTrue(url(page), url(page).contains("\"status\":0") && url(page).contains("标题不能为空"));
        post.invoke(bridge, String.format(form, 1001, "东门路口红绿灯故障"), "mobile/saveMessageBoard");
        // A complete form comes back with status 1, a document number and a random code.
        assertTrue(waitUntil(() -> url(page).contains("docNum")));
        assertTrue(url(page), url(page).contains("\"status\":1") && url(page).contains("randomCode"));
        String sent = url(page);                                      // a form with a name field goes with the page's cookies
        // The replace puts a name field first in the same JSON, so this form takes the path the
        // trailing comment above names.
        post.invoke(bridge, String.format(form, 1001, "东门路口人行灯故障").replace("{", "{\"name\":\"张三\","), "mobile/saveMessageBoard");
        // Waits for a reply different from the previous one, because the earlier success reply
        // would already satisfy a check for status 1.
        assertTrue(waitUntil(() -> !sent.equals(url(page))));
        assertTrue(url(page), url(page).contains("\"status\":1"));
        WebView web = findView(page.getWindow().getDecorView(), WebView.class);  // a link away from the portal: the browser
        // shouldOverrideUrlLoading returning true means the WebView does not load the outside link
        // itself; the activity started in its place carries the link as its data.
        assertTrue(Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.outside.example/"));
        assertEquals("http://www.outside.example/", Shadows.shadowOf(page).getNextStartedActivity().getDataString());

        post.invoke(bridge, "title=东门路口", "mobile/saveMessageBoard");        // not a JSON form: nothing sent
        assertTrue(waitUntil(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast())));

        select(main, R.id.recListSpinner, "六安市公安局");               // listed under the unit and class chosen
        select(main, R.id.codeListSpinner, "投诉");
        query(main, "东门路口红绿灯故障", "户籍迁移办理流程咨询");
        // The posted letter is read back on its detail screen, which must show the sender, the
        // class and the unit chosen in the form.
        String letter = waitForText(open(main, "东门路口红绿灯故障", DepartmentInfoActivity_.class), "东门路口信号灯不亮");
        assertTrue(letter, letter.contains("来信人：张三") && letter.contains("信件类别：投诉") && letter.contains("督办部门：六安市公安局"));
    }

    // ------------------------------------------------------------------ job 20

    @Test
    public void forumPlatesOrganFilterPostAndPosting() throws Exception {
        MainActivity_ main = tab("百姓畅言");
        waitForText(main, "城区哪里可以办理居住证？");
        assertTrue(scrollToEnd(main).getAdapter().getItemCount() > 10);
        View organ = main.findViewById(R.id.organSpinner);
        // The unit filter stays hidden until the 督办反馈 plate is chosen, and any other plate hides
        // it again, as checked further down.
        assertEquals(View.GONE, organ.getVisibility());
        select(main, R.id.indicatorSpinner, "督办反馈");
        assertEquals(View.VISIBLE, organ.getVisibility());
        select(main, R.id.organSpinner, "六安市教育局");
        // Filters to one unit's 督办反馈 posts. A post from the first list and another unit's feedback
        // post must both be absent.
        String shown = query(main, "关于学校食堂伙食质量的反映", "城区哪里可以办理居住证？");
        assertFalse(shown, shown.contains("路灯损坏多日无人维修"));      // 督办反馈 of another unit

        Activity post = open(main, "关于学校食堂伙食质量的反映", SpeakInfoActivity_.class);
        String detail = waitForText(post, "阅读量");
        assertTrue(detail, detail.contains("六安老李") && detail.contains("六安市教育局"));
        ImageView poster = post.findViewById(R.id.imageView);                  // no picture of its own: loadfail, through Glide
        // Waits for Glide to set some drawable. The check is only that an image arrived, not which
        // image.
        assertTrue(waitUntil(() -> poster.getDrawable() != null));

        select(main, R.id.indicatorSpinner, "建言献策");                 // organ filter dropped with its spinner
        assertEquals(View.GONE, organ.getVisibility());
        shown = query(main, "建议在万达广场附近增设公共停车场", "关于学校食堂伙食质量的反映");
        assertFalse(shown, shown.contains("城区哪里可以办理居住证？"));

        // 发帖 opens the forum page. Its form is sent by calling the bridge, first with no user
        // stored so that the login screen comes up, then again after login.
        Activity page = open(main, "发帖", WebViewActivity_.class);
        assertEquals("http://bbs.cityportal.example/", url(page));
        String html = NetHelper.getNoField(url(page), App.mRetrofit);      // the spinner's plates, without 全部
        assertTrue(html, html.contains("<option value=\"202\">建言献策</option>") && !html.contains("全部"));
        Object bridge = Shadows.shadowOf(findView(page.getWindow().getDecorView(), WebView.class)).getJavascriptInterface("Android");
        Method send = bridge.getClass().getMethod("getJSONFromServiceUrls", String.class, String.class);
        String form = "{\"plateId\":\"202\",\"memberId\":\"1001\",\"title\":\"建议东门路口增设人行天桥\",\"content\":\"过街不便\"}";
        send.invoke(bridge, form, "mobile/bbs/savePost");
        login(next(page), "zhangsan", "123456");
        send.invoke(bridge, form, "mobile/bbs/savePost");
        // The server's success message reaches the page as the URL it is told to load.
        assertTrue(waitUntil(() -> url(page).contains("发帖成功")));
        query(main, "建议东门路口增设人行天桥", "城区哪里可以办理居住证？");  // in the plate chosen, by its member
        assertTrue(waitForText(open(main, "建议东门路口增设人行天桥", SpeakInfoActivity_.class), "阅读量").contains("张三"));
    }

    // ------------------------------------------------------------------ jobs 21, 22

    @Test
    public void collectionsAndSurveysShowTheirStatesAndOpenTheirPages() {
        MainActivity_ main = tab("意见征集");
        String shown = waitForText(main, "《六安市城市绿化条例（草案）》公开征求意见");
        // Both states appear in the list as bracketed labels.
        assertTrue(shown, shown.contains("[ 进行中 ]") && shown.contains("[ 已结束 ]"));
        Activity page = open(main, "六安市“十五五”规划编制问计于民", WebViewNewActivity_.class);
        assertEquals("http://www.portal.example/hdjl/yjzj/6102.html", url(page));
        assertTrue(screen(page).contains("征集详情"));

        clickText(main, "在线调查");
        shown = waitForText(main, "城区停车难问题调查");
        assertTrue(shown, shown.contains("[ 未开始 ]") && shown.contains("[ 进行中 ]") && shown.contains("[ 已结束 ]"));
        page = open(main, "2026年度市直机关服务满意度调查", WebViewNewActivity_.class);
        assertEquals("http://survey.portal.example/mobile/getSurveyTheme?themeId=8001", url(page));
        // Each survey row opens its own page; the check is on the exact URL loaded for two
        // different rows.
        page = open(main, "城区停车难问题调查", WebViewNewActivity_.class);   // an outside survey: its own link
        assertEquals("http://survey.portal.example/wj/8004.html", url(page));
    }

    // ------------------------------------------------------------------ job 23

    @Test
    public void interviewsDetailPicturesAndTranscript() {
        MainActivity_ main = tab("在线访谈");
        waitForText(main, "聚焦“双减”落实 办好人民满意教育");
        Activity page = open(main, "聚焦“双减”落实 办好人民满意教育", WebViewNewActivity_.class);
        assertEquals("http://www.city-portal.example/hdjl/interview/9001.html", url(page));

        Activity pics = open(main, "图片直播", OnlinePictureInfoActivity_.class);
        String shown = waitForText(pics, "访谈现场");
        // The indicator text holds one character per picture; contains only proves there are at
        // least two dots, so the count is pinned after the refresh below.
        assertTrue(shown, shown.contains("聚焦“双减”落实") && shown.contains("●○"));
        ((Banner) pics.findViewById(R.id.banner)).setCurrentItem(1);
        assertTrue(screen(pics).contains("嘉宾与网友交流"));
        ((TextView) pics.findViewById(R.id.title)).setText("");        // shown again once the refresh is in
        // Triggers the list's refresh directly on the XRecyclerView instead of by a swipe.
        findView(pics.getWindow().getDecorView(), XRecyclerView.class).refresh();
        shown = waitForText(pics, "聚焦“双减”落实");
        // After the refresh the indicator must read as two dots, not three, so refreshing replaces
        // the pictures instead of appending to them.
        assertTrue(shown, shown.contains("●○") && !shown.contains("●○○"));

        RuntimeEnvironment.setQualifiers("+xhdpi");                      // a denser screen: the replies keep their size
        Activity record = open(main, "文字实录", OnlineRecordInfoActivity_.class);
        shown = waitForText(record, "可拨打12345热线");
        // Compares the reply text size with the dp10 dimension as resolved on the xhdpi screen,
        // within 0.01 of a pixel.
        assertEquals(record.getResources().getDimension(R.dimen.dp10), ((TextView) record.findViewById(R.id.replyContent)).getTextSize(), 0.01f);
        for (String s : new String[]{"访谈嘉宾：六安市教育局局长 吴晓峰", "主持人：主持人 方圆", "今年有哪些新举措？", "网友小王"}) {
            assertTrue(shown, shown.contains(s));
        }
    }

    /**
     * Starts the app and waits a second so the interaction pages' list requests are already out.
     * It then taps two tabs without waiting, so those pages leave before their answers arrive. The
     * app must keep running and, on return, show each page's spinner adapter set and its list
     * filled.
     */
    @Test
    public void listsAnsweredAfterTheirPageIsGoneLeaveTheAppRunning() throws Exception {
        MainActivity_ main = start(MainActivity_.class);
        Thread.sleep(1000);                                  // the mailbox's and the forum's spinner lists are in, not yet shown
        tapAtOnce(main, "互动交流");
        tapAtOnce(main, "在线访谈");                          // their pages go
        waitForText(main, "聚焦“双减”落实 办好人民满意教育");
        clickText(main, "部门信箱");
        // A non-null spinner adapter shows the spinner lists were applied on this later visit.
        assertTrue(waitUntil(() -> ((Spinner) main.findViewById(R.id.statusListSpinner)).getAdapter() != null
                && screen(main).contains("关于孩子入学学区划分的咨询")));
        clickText(main, "百姓畅言");
        assertTrue(waitUntil(() -> ((Spinner) main.findViewById(R.id.indicatorSpinner)).getAdapter() != null
                && screen(main).contains("城区哪里可以办理居住证？")));
    }

    // ------------------------------------------------------------------ job 24

    /** The header adapter's item for the category named {@code name}, clicked as its caller wires it. */
    private static void clickCategory(MainActivity_ main, String name) throws Exception {
        // Fetches the category list the header adapter is built from and parses its data field
        // into MsgCategory objects. The TypeToken keeps the List element type, which Gson would
        // otherwise lose.
        String res = NetHelper.getNoField("http://www.city-portal.example/mobile/getInteractionConfigList?siteId=6789941&orderType=2&isReply=0", App.mRetrofit);
        List<MsgCategory> cats = new Gson().fromJson(new JSONObject(res).optString("data"), new TypeToken<List<MsgCategory>>() {
        }.getType());
        // The adapter gets the main screen as its context, and the tests then look for the
        // activity a click starts with next(main).
        InteractionHeaderAdapter adapter = new InteractionHeaderAdapter(main, cats);
        // Creates one holder with view type 0 and a bare FrameLayout parent, then binds it to each
        // category of that name. With duplicate names the last one bound is clicked; with no match
        // the holder stays unbound.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(main), 0);
        for (int i = 0; i < cats.size(); i++) {
            if (cats.get(i).getName().equals(name)) adapter.onBindViewHolder(holder, i);
        }
        // performClick returns true only when a click listener is set, so this also checks that
        // binding wired the item's submsg view.
        assertTrue(holder.itemView.findViewById(R.id.submsg).performClick());
    }

    private static String submit(Activity form, String title) {
        ((EditText) form.findViewById(R.id.title)).setText(title);
        ((EditText) form.findViewById(R.id.content)).setText("学校操场跑道破损，雨天积水");
        // Clears the dialog record so that a dialog from an earlier submit is not taken for this
        // one.
        ShadowDialog.reset();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));              // a user's pause: the button debounces
        clickText(form, "提交");
        // Waits past the progress dialog for the next dialog, the result, and returns its text. If
        // no dialog was recorded after the wait, the empty string is returned instead.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null ? "" : textOf(d.getWindow().getDecorView());
    }

    /**
     * Fetches page 0 of the published letters for one unit and class, up to 50 of them, as the raw
     * server text the tests search.
     */
    private static String lettersOf(String unit, String classCode) throws Exception {
        return NetHelper.getNoField("http://www.portal.example/mobile/specialColumn/getMessageBoardPage?columnId=6792821&isPublish=1"
                + "&receiveUnitId=" + unit + "&classCode=" + classCode + "&pageSize=50&pageIndex=0", App.mRetrofit);
    }

    @Test
    public void messageBoardLetterFromTheHeaderAdapter() throws Exception {
        MainActivity_ main = start(MainActivity_.class);
        clickCategory(main, "部门信箱");
        login(next(main), "lisi", "654321");                            // no user stored: login first
        clickCategory(main, "部门信箱");
        offline(() -> next(main));                                       // no units and types to be had: the wait ends
        clickCategory(main, "部门信箱");
        Activity form = next(main);
        assertEquals(SubMsgActvity_.class, form.getClass());
        String shown = waitForText(form, "六安市教育局");
        // Once the lists arrive, the form shows its unit and type rows.
        assertTrue(shown, shown.contains("受理单位") && shown.contains("类型"));

        // With no title entered, the form is refused with a toast before anything is sent.
        clickText(form, "提交");                                         // empty title
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        select(form, R.id.unit, "六安市公安局");
        select(form, R.id.type, "求助");
        ((CheckBox) form.findViewById(R.id.isPublic)).setChecked(true);
        String dialog = submit(form, "请修缮学校操场");
        // (?s) lets .* span line breaks. The dialog must show a number made of LA and digits, and
        // a password of six word characters.
        assertTrue(dialog, dialog.matches("(?s).*编号：LA\\d+ 密码：\\w{6}.*"));
        // The letter must appear among the published letters stored under the unit and class ids
        // that the two chosen entries carry.
        String stored = lettersOf("3002", "help");
        assertTrue(stored, stored.contains("请修缮学校操场") && stored.contains("LA"));
    }

    @Test
    public void messageBoardCategoriesDecidePersonAndClassCode() throws Exception {
        MainActivity_ main = start(MainActivity_.class);
        clickCategory(main, "部门信箱");
        login(next(main), "zhangsan", "123456");

        clickCategory(main, "市长信箱");                                  // letters to a person
        Activity mayor = next(main);
        String shown = waitForText(mayor, "受理人");
        assertTrue(shown, shown.contains("市长"));

        clickCategory(main, "我要投诉");                                  // local: no type row, the code from its name
        Activity local = next(main);
        waitForText(local, "六安市教育局");
        // This category's form has no type row, yet its letter is still stored under a class code,
        // checked below.
        assertEquals(View.GONE, local.findViewById(R.id.typely).getVisibility());
        ((CheckBox) local.findViewById(R.id.isPublic)).setChecked(true);
        assertTrue(submit(local, "学校门口占道经营").contains("编号："));
        // The letter must be listed under unit 3001 and class complaint, although no unit or type
        // was chosen in this form.
        assertTrue(lettersOf("3001", "complaint").contains("学校门口占道经营"));
    }
}
