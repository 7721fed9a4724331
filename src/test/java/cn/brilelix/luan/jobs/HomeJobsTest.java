/*
 * Drives the app's main screen end to end under Robolectric through the AppDriver helpers. Each
 * test starts MainActivity_, waits for text to appear, clicks visible labels and follows the next
 * started activity. It then checks screen text, adapter counts, web view addresses, toasts, the
 * "Prefs" file and the rows that the Realm-backed server classes return. The private helpers at
 * the top wrap the decor-view lookups that these checks share. The tests touch process-wide state:
 * App.mRetrofit (replaced by offline()), App.mListCache, RootCategory.selectedCategoryList,
 * HomeFragment.tagIndex and Prefs. The offline test clears Prefs and the selected-channel list
 * itself before its last launch.
 */
package cn.brilelix.luan.jobs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import cn.brilelix.luan.AppDriver;
import cn.brilelix.luan.R;
import cn.brilelix.luan.application.App;
import cn.brilelix.luan.data.model.Article;
import cn.brilelix.luan.data.model.RootCategory;
import cn.brilelix.luan.data.model.User;
import cn.brilelix.luan.data.server.ArticleServer;
import cn.brilelix.luan.data.server.FavouriteServer;
import cn.brilelix.luan.data.server.RootCategoryServer;
import cn.brilelix.luan.data.server.UserServer;
import cn.brilelix.luan.ui.activity.MainActivity_;
import cn.brilelix.luan.ui.activity.WebViewActivity_;
import cn.brilelix.luan.ui.activity.WebviewPageActivity_;
import cn.brilelix.luan.ui.activity.user.LoginActivity_;
import cn.brilelix.luan.ui.adapter.home.TabListTopAdapter;
import cn.brilelix.luan.ui.fragment.WebviewFragment;
import cn.brilelix.luan.ui.fragment.home.HomeFragment;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import static cn.brilelix.luan.AppDriver.findView;
import static cn.brilelix.luan.AppDriver.clickText;
import static cn.brilelix.luan.AppDriver.next;
import static cn.brilelix.luan.AppDriver.scrollToEnd;
import static cn.brilelix.luan.AppDriver.waitForText;
import static cn.brilelix.luan.AppDriver.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 1-8 and 47: the home tab, its channels, the reader, the leaders, news search and the web page. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Blocks until the label 部门动态 is on screen before handing the activity back, so every test
     * that starts here begins with the channel tabs already drawn.
     */
    private static MainActivity_ home() {
        MainActivity_ main = AppDriver.start(MainActivity_.class);
        waitForText(main, "部门动态");
        return main;
    }

    /**
     * Flattens all text under the window's decor view with AppDriver.textOf, so tests can check
     * the whole screen with contains.
     */
    private static String screen(Activity a) {
        return AppDriver.textOf(a.getWindow().getDecorView());
    }

    /**
     * Returns the XRecyclerView that findView reaches first under the decor view, which is the
     * list of the channel or column being shown.
     */
    private static XRecyclerView list(Activity a) {
        return findView(a.getWindow().getDecorView(), XRecyclerView.class);
    }

    /**
     * This is the same private "Prefs" file the app writes; tests read fixedData and fontSize from
     * it, and the offline test clears it.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Prefs", Context.MODE_PRIVATE);
    }

    /**
     * Replaces the shared Retrofit with one whose OkHttp interceptor throws IOException on every
     * request, so services built from it fail as network errors while Realm and Prefs keep what
     * was stored before.
     */
    private static void offline() {
        App.mRetrofit = new Retrofit.Builder().baseUrl("http://www.portal.example/")
                .client(new OkHttpClient.Builder().addInterceptor(chain -> {
                    // The throw happens inside the interceptor before any connection is made, so
                    // the base URL is never contacted.
                    throw new IOException("offline");
                }).build()).build();
    }

    /** The web view (the system one inside the X5 view) that the screen shows. */
    private static WebView web(Activity a) {
        return findView(a.getWindow().getDecorView(), WebView.class);
    }

    /**
     * Waits until any toast has been shown and returns the latest one's text; callers run
     * ShadowToast.reset() first so that an older toast cannot satisfy the wait.
     */
    private static String toast() {
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * getNextStartedActivity takes the intent off the shadow's queue, so two calls in a row return
     * two different starts.
     */
    private static Intent started(Activity a) {
        return Shadows.shadowOf(a).getNextStartedActivity();
    }

    /**
     * Scans the channels stored in Realm for an exact name match and returns null when none
     * matches.
     */
    private static RootCategory channel(String name) {
        for (RootCategory c : new RootCategoryServer().queryRootCategorysFromRealm()) {
            if (c.getName().equals(name)) return c;
        }
        return null;
    }

    /**
     * Counts the articles Realm keeps for one column, using a query map with the single key
     * "columnId"; the paging tests use it to check that later pages are not added to the stored
     * first page.
     */
    private static int columnArticles(int columnId) {
        Map<String, Object> q = new HashMap<>();
        q.put("columnId", columnId);
        return new ArticleServer().queryArticlesFromRealm(q).size();
    }

    // ---------------------------------------------------------------- job 1

    @Test
    public void job1_frontPageShowsSlidesAndBlocks_aSlideOpensTheReader() {
        MainActivity_ main = home();
        String s = waitForText(main, "全国文明城市创建");
        for (String t : new String[]{"六安要闻", "县区动态", "通知公告", "优化营商环境", "文明交通志愿服务进社区"}) {
            assertTrue(t + "\n" + s, s.contains(t));
        }
        // The front page must have been kept in Prefs under fixedData with an articleNews part,
        // and the offline test later shows the page from that copy.
        assertTrue(prefs().getString("fixedData", "").contains("articleNews"));
        // A slide is opened by its title text, and next(main) follows the reader activity the
        // click starts.
        clickText(main, "张明远主持召开市委常委会会议 研究部署冬春重点工作"); // the first slide
        Activity reader = next(main);
        ViewPager pager = findView(reader.getWindow().getDecorView(), ViewPager.class);
        assertEquals(3, pager.getAdapter().getCount());                      // the three focus articles
        // The reader's web view must load the clicked slide's own article rather than the first
        // page of the pager.
        assertEquals("http://www.gov-portal.example/content/article/10001.html", web(reader).getUrl());
    }

    /** Offline: the front page from Prefs.fixedData, a channel's first page and the leaders from Realm; nothing kept → error. */
    @Test
    public void offline_homeShowsWhatWasKeptElseTheLoadError() {
        // The online pass visits the front page, a news channel and the leaders tab so that each
        // of them is stored before the network is cut.
        MainActivity_ first = home();
        waitForText(first, "全国文明城市创建");
        clickText(first, "六安要闻");
        waitForText(first, "刘志刚检查淠史杭灌区冬修水利工程");
        clickText(first, "领导之窗");
        waitForText(first, "市政协领导");
        // The first activity is finished before offline(), so the second launch builds its screens
        // afresh with the failing client.
        first.finish();
        offline();
        MainActivity_ again = AppDriver.start(MainActivity_.class);
        clickText(again, "首页");
        assertTrue(waitForText(again, "全国文明城市创建").contains("文明交通志愿服务进社区"));
        clickText(again, "六安要闻");
        // The news channel must show its stored first page, checked here by two of its titles.
        assertTrue(waitForText(again, "刘志刚检查淠史杭灌区冬修水利工程").contains("赵国平主持召开市人大常委会第三十次会议"));
        clickText(again, "领导之窗");
        clickText(again, "市政府领导");
        String leaders = waitForText(again, "王海燕");
        // Leaders are kept per type. The government-leaders view must show its title and must not
        // show a leader of the party type seen in the first pass.
        assertTrue(leaders, leaders.contains("常务副市长") && !leaders.contains("陈立新"));
        again.finish();

        // Clearing Prefs removes the fixedData copy, and clearing the static selected-channel list
        // removes the in-memory channels. With both gone, the launch is expected to show the
        // load-error label.
        prefs().edit().clear().commit();
        RootCategory.selectedCategoryList.clear();
        MainActivity_ empty = AppDriver.start(MainActivity_.class);
        assertTrue(waitForText(empty, "数据加载失败").contains("数据加载失败"));
    }

    // ---------------------------------------------------------------- job 2

    @Test
    public void job2_newsChannelPagesToNoMore_refreshKeepsFirstPage() {
        MainActivity_ main = home();
        clickText(main, "六安要闻");
        waitForText(main, "赵国平主持召开市人大常委会第三十次会议");
        // The first page holds ten rows, and Realm stores the same ten for column 6792801.
        assertEquals(10, list(main).getAdapter().getItemCount());
        assertEquals(10, columnArticles(6792801));
        // Scrolling to the end loads one more page of two rows, which makes twelve in all.
        scrollToEnd(main);
        waitForText(main, "孙慧敏出席市政协专题协商会");
        assertEquals(12, list(main).getAdapter().getItemCount());
        scrollToEnd(main);                                  // page 2 is empty: the end is known now
        // Once the empty page has marked the end, a further scroll shows the no-more footer.
        scrollToEnd(main);
        assertTrue(waitForText(main, "没有更多了").contains("没有更多了"));
        // Refresh reloads the first page: the list drops back to ten rows and the footer goes
        // away. The stored count is still ten, so the two paged rows were never written to Realm.
        list(main).refresh();
        waitUntil(() -> list(main).getAdapter().getItemCount() == 10);
        assertEquals(10, list(main).getAdapter().getItemCount());
        assertFalse(screen(main).contains("没有更多了"));
        assertEquals(10, columnArticles(6792801));
    }

    // ---------------------------------------------------------------- job 3

    @Test
    public void job3_topicChannelSubColumnOpensItsArticles() {
        MainActivity_ main = home();
        clickText(main, "专题专栏");
        String s = waitForText(main, "乡村振兴在六安");
        // The topic channel lists its sub-columns by name instead of listing articles.
        assertTrue(s, s.contains("优化营商环境") && s.contains("全国文明城市创建"));
        assertEquals(3, columnArticles(6792815));
        // Tapping a sub-column opens a separate column screen that carries its title and that
        // column's three stored articles.
        clickText(main, "乡村振兴在六安");
        Activity column = next(main);
        String c = waitForText(column, "金寨县发展特色种养业带动增收");
        assertTrue(c, c.contains("乡村振兴在六安") && c.contains("霍邱县推进农村人居环境整治"));
    }

    // ---------------------------------------------------------------- job 4

    @Test
    public void job4_columnListFromMorePagesAndOpensTheReader() {
        MainActivity_ main = home();
        clickText(main, "更多");                              // 六安要闻's block
        Activity column = next(main);
        String c = waitForText(column, "赵国平主持召开市人大常委会第三十次会议");
        assertTrue(c, c.contains("六安要闻"));
        // The second page adds two rows to the first ten, which makes twelve.
        scrollToEnd(column);
        waitUntil(() -> list(column).getAdapter().getItemCount() == 12);
        assertEquals(12, list(column).getAdapter().getItemCount());
        clickText(column, "李建华主持召开市政府常务会议");
        Activity reader = next(column);
        // The reader receives the whole loaded list (its pager has twelve pages) and opens at the
        // clicked article's address.
        assertEquals("http://www.gov-portal.example/content/article/10002.html", web(reader).getUrl());
        assertEquals(12, findView(reader.getWindow().getDecorView(), ViewPager.class).getAdapter().getCount());
    }

    // ---------------------------------------------------------------- job 5

    @Test
    public void job5_customiseChannels_removeAddReorderJump() {
        MainActivity_ main = home();
        View top = channelEditor(main);
        // The row is the label's parent, and the locked first channel keeps its delete view
        // hidden.
        View firstRow = (View) AppDriver.findText(top, "首页").getParent();
        assertEquals(View.GONE, firstRow.findViewById(R.id.delete).getVisibility());   // 首页 is locked
        ((View) AppDriver.findText(top, "县区动态").getParent()).findViewById(R.id.delete).performClick();
        // Deleting leaves the channel's row in Realm, since channel() still finds it, but marks it
        // unchecked.
        assertFalse(channel("县区动态").isChecked());
        tap(main.findViewById(R.id.bottomRecy), "通知公告");                            // add
        // Tapping an entry in the lower list of unchosen channels marks it checked in Realm.
        assertTrue(channel("通知公告").isChecked());
        // onItemMove(from, to) reports whether the move was taken, counting positions from the
        // first channel at 0. With 县区动态 removed, 通知公告 is appended at index 5, and moving 5 to 1
        // gives the order that is asserted after 完成.
        TabListTopAdapter adapter = (TabListTopAdapter) ((RecyclerView) top).getAdapter();
        assertFalse(adapter.onItemMove(1, 0));                                          // nothing moves onto 首页
        assertTrue(adapter.onItemMove(5, 1));                                           // drag 通知公告 to the front
        // Leaving the editor with 完成 makes the tab row show the edited order.
        clickText(main, "完成");
        assertEquals("首页,通知公告,六安要闻,部门动态,专题专栏,领导之窗", tabs(main));
        // Tapping a channel in the editor's list closes the editor and shows that channel, so the
        // editor's prompt text is gone from the screen.
        tap(top, "专题专栏");                                                           // jump
        String s = waitForText(main, "乡村振兴在六安");
        assertFalse(s, s.contains("点击添加更多频道"));
    }

    @Test
    public void job5_aDraggedChannelIsTheOneItsDeleteRemoves() {
        MainActivity_ main = home();
        View top = channelEditor(main);
        // Index 3 holds 县区动态 in the starting order. After the move, its delete view is found by
        // label, so it must act on the moved row and not on whatever now sits at index 3.
        assertTrue(((TabListTopAdapter) ((RecyclerView) top).getAdapter()).onItemMove(3, 1));   // 县区动态 to the front
        ((View) AppDriver.findText(top, "县区动态").getParent()).findViewById(R.id.delete).performClick();
        clickText(main, "完成");
        assertEquals("首页,六安要闻,部门动态,专题专栏,领导之窗", tabs(main));
        assertFalse(channel("县区动态").isChecked());
    }

    /** A channel kept from before, whose address the portal has changed since, stays with the new address. */
    @Test
    public void job5_aChannelWhoseAddressChangedIsKept() {
        // A checked channel is stored with the right id and name but a different address before
        // the app starts. After loading, the row must still be there and carry an address ending
        // in its id.
        RootCategory kept = new RootCategory();
        kept.setId(6792801);
        kept.setName("六安要闻");
        kept.setUrl("http://www.city-portal.example/mobile/getArticlePage?columnId=1");
        kept.setChecked(true);
        new RootCategoryServer().addRootCategoryToRealms(java.util.Collections.singletonList(kept));
        home();
        // waitUntil returns a boolean that is asserted here, so the test fails if the updated
        // address never appears.
        assertTrue(waitUntil(() -> channel("六安要闻") != null && channel("六安要闻").getUrl().endsWith("=6792801")));
    }

    /** The channel editor in its 排序删除 mode; gives the list of the shown channels. */
    private static View channelEditor(MainActivity_ main) {
        // Opens the editor, waits for its prompt to appear, then switches it into sort-and-delete
        // mode, where the delete views exist.
        main.findViewById(R.id.showCustomTabsly).performClick();
        waitForText(main, "点击添加更多频道");
        clickText(main, "排序删除");
        return main.findViewById(R.id.topRecy);
    }

    /** Clicks the row of the list that shows the text (the same text may be elsewhere on the screen). */
    private static void tap(View list, String text) {
        // Climbs from the label to its nearest clickable ancestor. The label is searched only
        // under the given list, so the same text elsewhere on the screen is not hit.
        View v = AppDriver.findText(list, text);
        while (!v.isClickable()) v = (View) v.getParent();
        assertTrue(v.performClick());
        waitUntil(() -> true);
    }

    private static String tabs(Activity a) {
        TabLayout t = findView(a.getWindow().getDecorView(), TabLayout.class);
        StringBuilder b = new StringBuilder();
        // Joins the tab titles with commas and no leading comma, for example "首页,六安要闻" for two
        // tabs.
        for (int i = 0; i < t.getTabCount(); i++) b.append(i == 0 ? "" : ",").append(t.getTabAt(i).getText());
        return b.toString();
    }

    // ---------------------------------------------------------------- job 6

    @Test
    public void job6_readerSwipesSharesAndCyclesTheFont() {
        MainActivity_ main = home();
        clickText(main, "六安市2026年第四批重点项目集中开工");
        Activity reader = next(main);
        assertEquals("http://www.gov-portal.example/content/article/10003.html", web(reader).getUrl());
        ViewPager pager = findView(reader.getWindow().getDecorView(), ViewPager.class);
        // Moving the pager one page forward makes the reader's web view load the next article in
        // the list.
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        waitUntil(() -> web(reader).getUrl().endsWith("10004.html"));
        assertEquals("http://www.gov-portal.example/content/article/10004.html", web(reader).getUrl());
        // Share starts an ACTION_SEND whose text is the article title, a full-width comma and the
        // article address.
        Shadows.shadowOf(reader).clickMenuItem(R.id.action_share);
        Intent share = started(reader);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("张明远调研大别山革命老区振兴发展工作，http://www.gov-portal.example/content/article/10004.html",
                share.getStringExtra(Intent.EXTRA_TEXT));
        // The font item is pressed three times, and after each press the stored level and the web
        // view's text zoom are read.
        int[] sizes = new int[3];
        int[] zooms = new int[3];
        for (int i = 0; i < 3; i++) {
            Shadows.shadowOf(reader).clickMenuItem(R.id.action_font);
            sizes[i] = prefs().getInt("fontSize", -1);
            zooms[i] = web(reader).getSettings().getTextZoom();
        }
        assertArrayEquals(new int[]{1, 2, 0}, sizes);                 // normal, larger, smaller again
        // Levels 1, 2 and 0 map to zooms 100, 150 and 75, so the cycle wraps back to the smallest
        // size after the largest.
        assertArrayEquals(new int[]{100, 150, 75}, zooms);
    }

    @Test
    public void job6_jsBridgeAsksForLoginThenPostsAndHandsTheReplyToThePage() {
        MainActivity_ main = home();
        clickText(main, "六安市2026年第四批重点项目集中开工");
        Activity reader = next(main);
        WebView web = web(reader);
        // The page's bridge is the object registered on the web view under the name "Android".
        WebviewFragment.JavaScriptObject bridge = (WebviewFragment.JavaScriptObject)
                Shadows.shadowOf(web).getJavascriptInterface("Android");
        String letter = "{\"columnId\":\"6792821\",\"isPublic\":\"1\",\"receiveUnitId\":\"3001\",\"classCode\":\"consult\","
                + "\"createUserId\":\"1001\",\"title\":\"路灯不亮\",\"messageBoardContent\":\"请修复\"}";
        // With no user in Realm the bridge reports uid 0, and a post starts the login screen
        // instead of sending anything.
        assertEquals(0, bridge.getUidFromAndroid());
        bridge.getJSONFromServiceUrls(letter, "mobile/saveMessageBoard");
        assertEquals(LoginActivity_.class.getName(), started(reader).getComponent().getClassName());

        // After a user with id 1001 is stored, the bridge returns that id and the same post goes
        // through. The reply reaches the page as a loaded javascript:androidDone(...) URL that
        // carries the server's JSON.
        User user = new User();
        user.setId(1001);
        user.setUid("zhangsan");
        new UserServer().addUserToRealm(user);
        assertEquals(1001, bridge.getUidFromAndroid());
        bridge.getJSONFromServiceUrls(letter, "mobile/saveMessageBoard");
        // String.valueOf turns a null last URL into "null", so the check does not throw before
        // anything has loaded.
        waitUntil(() -> String.valueOf(Shadows.shadowOf(web).getLastLoadedUrl()).startsWith("javascript:androidDone("));
        String done = Shadows.shadowOf(web).getLastLoadedUrl();
        assertTrue(done, done.startsWith("javascript:androidDone({") && done.contains("提交成功") && done.contains("docNum"));
        bridge.getJSONFromServiceUrls(letter.replace("{", "{\"name\":\"张三\","), "mobile/saveMessageBoard"); // with the page's cookies
        // done holds the first reply, so this waits for a new loaded URL produced by the second
        // post.
        assertTrue(waitUntil(() -> !done.equals(Shadows.shadowOf(web).getLastLoadedUrl())));
        assertTrue(Shadows.shadowOf(web).getLastLoadedUrl().contains("提交成功"));

        String outside = "http://www.outside.example/news.html";                    // away from the bridge: the browser
        // A link away from the portal is taken over: the method returns true, and an intent is
        // started with that link as its data.
        assertTrue(Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, outside));
        assertEquals(outside, started(reader).getDataString());
        // A portal article link is loaded in the same web view instead.
        Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.gov-portal.example/content/article/10004.html");
        assertEquals("http://www.gov-portal.example/content/article/10004.html", Shadows.shadowOf(web).getLastLoadedUrl());

        // The reset clears older toasts, so toast() waits for the one caused by the null body.
        ShadowToast.reset();
        bridge.getJSONFromServiceUrls(null, "mobile/saveMessageBoard");                     // nothing to post
        assertEquals("提交失败", toast());
    }

    /** An empty address: the reader and the web page both say 链接地址错误, and the web page keeps no favourite. */
    @Test
    public void emptyUrlGivesUrlError() {
        // An article with an empty address is put into App.mListCache, and then both screens are
        // started with bare intents that carry no extras.
        Article a = new Article();
        a.setName("空链接");
        a.setUrl("");
        App.mListCache.addList(a);
        Robolectric.buildActivity(WebviewPageActivity_.class, WebviewPageActivity_.intent(
                RuntimeEnvironment.getApplication()).get()).setup();
        assertEquals("链接地址错误", toast());
        ShadowToast.reset();
        Activity page = Robolectric.buildActivity(WebViewActivity_.class, WebViewActivity_.intent(
                RuntimeEnvironment.getApplication()).get()).setup().get();
        assertEquals("链接地址错误", toast());
        ShadowToast.reset();
        // Pressing favourite on such a page shows the same error, and the favourites in Realm stay
        // empty.
        Shadows.shadowOf(page).clickMenuItem(R.id.action_favourite);
        assertEquals("链接地址错误", toast());
        assertTrue(new FavouriteServer().queryFavouritesFromRealm().isEmpty());
    }

    // ---------------------------------------------------------------- job 7, 8

    @Test
    public void job7_8_leadersByType_profile_moreSearchesTheirNews() {
        MainActivity_ main = home();
        clickText(main, "领导之窗");
        String cw = waitForText(main, "陈立新");
        // The first leaders view shows only the party-side leaders, checked by the presence of one
        // title and the absence of a government leader.
        assertTrue(cw, cw.contains("市委书记") && !cw.contains("王海燕"));
        clickText(main, "市政府领导");
        String gov = waitForText(main, "王海燕");
        assertFalse(gov, gov.contains("陈立新"));
        // Tapping a leader's name opens the profile screen with the leader's introduction and
        // news.
        clickText(main, "李建华");
        Activity info = next(main);
        String p = waitForText(info, "主持市政府全面工作。");
        assertTrue(p, p.contains("领导详情—李建华") && p.contains("现任六安市市长") && p.contains("李建华督导安全生产和冬季保供工作"));
        // The activities button opens a news search limited to this leader, so another leader's
        // news must be absent.
        clickText(info, "查看领导活动");
        Activity search = next(info);
        String s = waitForText(search, "李建华到叶集区调研木竹加工产业");
        assertTrue(s, s.contains("领导活动—李建华") && !s.contains("张明远"));
        clickText(search, "李建华督导安全生产和冬季保供工作");
        Activity reader = next(search);
        assertEquals("http://www.gov-portal.example/content/article/10005.html", web(reader).getUrl());
    }

    // ---------------------------------------------------------------- job 47

    @Test
    public void job47_webPageSharesFavouritesOnAndOffAndCyclesTheFont() {
        MainActivity_ main = home();
        clickText(main, "互动交流");
        // This menu entry opens the single web page screen, not the paged reader.
        clickText(main, "我要写信");
        Activity page = next(main);
        String url = "http://www.portal.example/hdjl/bmxx/index.html";
        assertEquals(url, web(page).getUrl());
        Shadows.shadowOf(page).clickMenuItem(R.id.action_share);
        assertEquals("我要写信，" + url, started(page).getStringExtra(Intent.EXTRA_TEXT));
        FavouriteServer favourites = new FavouriteServer();
        // Favourite toggles the page: the first press stores it under the page title, and the
        // second press removes it by address.
        Shadows.shadowOf(page).clickMenuItem(R.id.action_favourite);
        assertTrue(favourites.existFavouriteInRealm(url));
        assertEquals("我要写信", favourites.queryFavouritesFromRealm().get(0).getTitle());
        Shadows.shadowOf(page).clickMenuItem(R.id.action_favourite);
        assertFalse(favourites.existFavouriteInRealm(url));
        // One press from the starting level gives 1, as in the reader test.
        Shadows.shadowOf(page).clickMenuItem(R.id.action_font);
        assertEquals(1, prefs().getInt("fontSize", -1));
    }

    @Test
    public void job47_backFromAPushedArticleReturnsToItsChannel() {
        home();
        // The intent is built the way a pushed article arrives, with _url, _title and _columnId
        // extras.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity_.class)
                .putExtra("_url", "http://www.gov-portal.example/content/article/10023.html")
                .putExtra("_title", "舒城县举办首届农民丰收节成果展").putExtra("_columnId", 6792812);
        Activity page = Robolectric.buildActivity(WebViewActivity_.class, push).setup().get();
        // Back finishes the page and starts the main screen on the article's channel. Column
        // 6792812 is 县区动态, which is tab index 3 in the default order.
        page.onBackPressed();
        assertTrue(page.isFinishing());
        Activity main = next(page);
        String s = waitForText(main, "舒城县举办首届农民丰收节成果展");
        // HomeFragment.tagIndex is a static that holds the selected tab index.
        assertEquals(3, HomeFragment.tagIndex);
        assertEquals("县区动态", findView(main.getWindow().getDecorView(), TabLayout.class).getTabAt(3).getText());
        assertTrue(findView(main.getWindow().getDecorView(), TabLayout.class).getTabAt(3).isSelected());
    }
}
