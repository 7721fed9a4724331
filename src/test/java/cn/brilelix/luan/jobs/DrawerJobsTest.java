/*
 * Robolectric tests that drive the screens reached from the main activity's drawer: favourites,
 * sharing the app, fingerprint and face login switches, the settings page (cache, text size,
 * images, colour theme), updating and about. Most tests start the main activity, open the drawer
 * with the toolbar's image button, tap a row by its text and then act on the activity that row
 * started, which they get through AppDriver.next. Results are checked where the app keeps them:
 * the Realm store through FavouriteServer and UserServer, the "safe" shared preferences, the app's
 * face store, toasts and started intents. The main looper's clock is moved on with tick before
 * taps that would otherwise fall inside the app's double-click guard.
 */
package cn.brilelix.luan.jobs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import cn.brilelix.luan.AppDriver;
import cn.brilelix.luan.R;
import cn.brilelix.luan.application.App;
import cn.brilelix.luan.data.model.Favourite;
import cn.brilelix.luan.data.server.FavouriteServer;
import cn.brilelix.luan.data.server.UserServer;
import cn.brilelix.luan.libs.switchtheme.ThemeHelper;
import cn.brilelix.luan.ui.activity.MainActivity_;
import cn.brilelix.luan.ui.activity.WebViewActivity_;
import cn.brilelix.luan.ui.activity.safe.FaceRegisterActivity_;
import cn.brilelix.luan.ui.activity.safe.FingerAuthActivity_;
import cn.brilelix.luan.ui.activity.safe.SafeAuthActivity_;
import cn.brilelix.luan.ui.fragment.UpdateFragment;
import cn.brilelix.luan.util.ToastUtils;

import com.guo.android_extend.widget.CameraSurfaceView;
import com.tencent.smtt.sdk.WebSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

import portal.PortalServer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static cn.brilelix.luan.AppDriver.findView;
import static cn.brilelix.luan.AppDriver.clickText;
import static cn.brilelix.luan.AppDriver.next;
import static cn.brilelix.luan.AppDriver.textOf;
import static cn.brilelix.luan.AppDriver.waitForText;
import static cn.brilelix.luan.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 38-46, from the drawer: favourites, recommend, safe login, settings, update, about. */
@RunWith(RobolectricTestRunner.class)
public class DrawerJobsTest {

    @Before
    public void setUp() {
        // Clears the static toast field and any camera frames queued earlier, so one test's
        // leftovers cannot reach the next.
        ToastUtils.mToast = null;
        CameraSurfaceView.clearFrames();
    }

    /** Lets the clock pass the app's 1 s double-click guard. */
    private static void tick() {
        // Advancing the paused main looper also runs every posted task that falls due in those two
        // seconds, which gives a margin past the guard.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Ticks after start so the first tap a test makes is not dropped by the guard.
     */
    private static MainActivity_ main() {
        MainActivity_ main = AppDriver.start(MainActivity_.class);
        tick();
        return main;
    }

    /** Opens the drawer with the toolbar's button and taps a row. */
    private static void tapDrawer(Activity main, String row) {
        // Ticks first because the previous tap may still be inside the guard window.
        tick();
        ViewGroup bar = main.findViewById(R.id.toolbar);
        // Every ImageButton child of the toolbar is clicked, which is how the navigation button
        // that opens the drawer is reached.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) bar.getChildAt(i).performClick();
        }
        clickText(main, row);
    }

    /**
     * For rows that start an activity; rows that only fire an intent, such as the share row, use
     * tapDrawer and read the intent instead.
     */
    private static Activity drawer(Activity main, String row) {
        tapDrawer(main, row);
        return next(main);
    }

    private static String screen(Activity a) {
        // All text AppDriver finds under the window's decor view, so callers can check for a
        // string anywhere on screen.
        return textOf(a.getWindow().getDecorView());
    }

    private static String toast() {
        // Runs pending main-thread work first so a toast posted from a handler is already shown
        // when the latest one is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static SharedPreferences safe() {
        // The preferences file where the fingerPrintEnable and faceAuthEnable flags are checked.
        return RuntimeEnvironment.getApplication().getSharedPreferences("safe", Context.MODE_PRIVATE);
    }

    private static List<String> favouriteTitles() {
        List<String> titles = new ArrayList<>();
        // Reads the persisted favourites straight from Realm, so assertions see what was stored
        // rather than what a list shows.
        for (Favourite f : new FavouriteServer().queryFavouritesFromRealm()) titles.add(f.getTitle());
        return titles;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void star(Activity page) {
        // Taps the favourite menu item through the activity's shadow; the tests show that a second
        // tap on a starred page removes it.
        Shadows.shadowOf(page).clickMenuItem(R.id.action_favourite);
    }

    private static Activity article(String url, String title) {
        // Builds the reader directly, without a list; the fixed _date extra is what a favourites
        // list can show as the entry's date.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity_.class)
                .putExtra("_url", url).putExtra("_title", title).putExtra("_date", "2026-12-08 09:00:00");
        // setup takes the activity through create, start and resume, so its menu exists before
        // star is called.
        return Robolectric.buildActivity(WebViewActivity_.class, i).setup().get();
    }

    // ---------------------------------------------------------------- 38 favourites

    @Test
    public void favouritesAreStarredListedOpenedAndDeleted() {
        MainActivity_ main = main();
        clickText(main, "互动交流");
        clickText(main, "百姓畅言");
        clickText(main, "发帖");
        Activity post = next(main);
        // Three taps toggle on, off and on, leaving the post stored once.
        star(post);
        assertEquals(List.of("我要写信"), favouriteTitles());
        star(post);
        assertEquals("the star again takes it off", List.of(), favouriteTitles());
        star(post);
        clickText(main, "首页");
        clickText(main, "李建华主持召开市政府常务会议");
        star(next(main));                                                 // the reader's 收藏

        // The list now holds two entries: the post and the article starred from the home tab.
        Activity list = drawer(main, "我的收藏");
        String shown = waitForText(list, "李建华主持召开市政府常务会议");
        assertTrue(shown, shown.contains("我要写信") && shown.contains("2026-12-08"));

        // findViewById returns the first delete button in the tree, here the post's row, so only
        // the article should stay in Realm.
        list.findViewById(R.id.delete).performClick();
        assertEquals(List.of("李建华主持召开市政府常务会议"), favouriteTitles());
        // The row may leave the screen only after a posted refresh, hence the wait.
        assertTrue(screen(list), waitUntil(() -> !screen(list).contains("我要写信")));

        clickText(list, "李建华主持召开市政府常务会议");
        Activity reader = next(list);
        // Opening an entry loads the address that was stored with it into the reader's web view.
        assertEquals("http://www.gov-portal.example/content/article/10002.html",
                findView(reader.getWindow().getDecorView(), com.tencent.smtt.sdk.WebView.class).getUrl());
        star(reader);                                                     // starred again: it leaves
        assertEquals(List.of(), favouriteTitles());
    }

    @Test
    public void aPageWithoutAnAddressShowsUrlErrorAndIsNotKept() {
        // Starts the app first so it is running before the reader is built on its own.
        main();
        Activity page = article("", "空白");
        // An empty address is refused with a toast and nothing is added to the store.
        star(page);
        assertEquals("链接地址错误", toast());
        assertEquals(List.of(), favouriteTitles());
    }

    // ---------------------------------------------------------------- 39 recommend

    @Test
    public void recommendSendsTheAppNameTextAndLink() {
        MainActivity_ main = main();
        tapDrawer(main, "推荐给好友");
        // The share row starts no screen of the app; its ACTION_SEND intent is read as the next
        // activity the main activity started.
        Intent send = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("六安市人民政府", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("六安市人民政府客户端下载地址，http://203.0.113.10:19999/appdownload/Website/portal/download.html",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    // ---------------------------------------------------------------- 40 safe login

    private static MainActivity_ loggedIn() {
        // The safe settings row must be absent before login, so its later presence shows the login
        // changed the drawer.
        MainActivity_ main = main();
        assertFalse("安全 is hidden while logged out", screen(main).contains("安全设置"));
        Activity login = drawer(main, "我的信件");
        type(login, R.id.account, "zhangsan");
        type(login, R.id.password, "123456");
        clickText(login, "登录");
        assertTrue(waitUntil(login::isFinishing));
        // A new main activity is started so its drawer is built for a logged-in user.
        return main();
    }

    private static Activity authWith(Activity auth, String password) {
        // Returns the same activity so callers can check whether the step finished it.
        type(auth, R.id.pass_auth_edit, password);
        clickText(auth, "下一步");
        return auth;
    }

    @Test
    public void safeLoginTurnsFingerprintAndFaceOnAndOff() {
        Activity safe = drawer(loggedIn(), "安全设置");
        // fingerprint on: password, then the finger
        safe.findViewById(R.id.fingerSwitch).performClick();
        Activity auth = next(safe);
        // A partial password is rejected with a toast and the password screen stays open for the
        // next try.
        authWith(auth, "3456");                                           // only the end of the password
        assertEquals("密码不正确", toast());
        authWith(auth, "123456");
        Activity finger = next(auth);
        assertEquals(FingerAuthActivity_.class, finger.getClass());
        ShadowFingerprintManager fp = Shadow.extract(finger.getSystemService(Context.FINGERPRINT_SERVICE));
        // A failed match does not end the scan; only the later success toasts, finishes the screen
        // and sets the flag.
        fp.authenticationFails();                                         // another finger first: the scan goes on
        fp.authenticationSucceeds();
        assertEquals("指纹登录开启成功", toast());
        assertTrue(finger.isFinishing() && safe().getBoolean("fingerPrintEnable", false));

        // face on: the camera sees a face
        tick();
        // Face registration needs no password: the switch goes straight to the camera screen.
        safe.findViewById(R.id.faceSwitch).performClick();
        Activity face = next(safe);
        assertEquals(FaceRegisterActivity_.class, face.getClass());
        // One fed 640 by 480 frame is enough for the screen to register a face and finish; the
        // face is stored under the logged-in user's id as a string.
        CameraSurfaceView.feedFrame("zhangsan's face".getBytes(), 640, 480);
        assertTrue(waitUntil(face::isFinishing));
        App app = (App) face.getApplication();
        String id = String.valueOf(new UserServer().queryUserFromRealm().getId());
        assertTrue(safe().getBoolean("faceAuthEnable", false) && app.mFaceDB.hasFace(id));

        // face off: the password, then the face is gone
        tick();
        // Turning face off goes through the password screen, and the right password alone finishes
        // it.
        safe.findViewById(R.id.faceSwitch).performClick();
        auth = next(safe);
        assertEquals(SafeAuthActivity_.class, auth.getClass());
        assertTrue(authWith(auth, "123456").isFinishing());
        // The defaults are true, so the flag check passes only if false was stored, and the stored
        // face must also be gone.
        assertFalse(safe().getBoolean("faceAuthEnable", true) || app.mFaceDB.hasFace(id));

        // fingerprint off
        tick();
        safe.findViewById(R.id.fingerSwitch).performClick();
        assertTrue(authWith(next(safe), "123456").isFinishing());
        // Same default-true check for the fingerprint flag after the password turns it off.
        assertFalse(safe().getBoolean("fingerPrintEnable", true));
    }

    @Test
    public void passwordCheckAsksForAPasswordAndForALogin() {
        main();
        // Built directly with enable set to false while no user is logged in.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SafeAuthActivity_.class).putExtra("enable", false);
        Activity auth = Robolectric.buildActivity(SafeAuthActivity_.class, i).setup().get();
        // An empty password is answered with a prompt, and a password without a login asks for an
        // account login; the screen never finishes.
        authWith(auth, "");
        assertEquals("请输入密码", toast());
        authWith(auth, "123456");
        assertEquals("请用账号密码登录", toast());
        assertFalse(auth.isFinishing());
    }

    // ---------------------------------------------------------------- 41-44 settings

    @Test
    public void clearingTheCacheEmptiesItAndKeepsFavouritesAndTheUser() throws Exception {
        MainActivity_ main = loggedIn();
        // A favourite and a logged-in user exist before the clear, so the test can show both
        // survive it.
        star(article("http://www.gov-portal.example/art/a2.html", "六安市2026年第四批重点项目集中开工"));
        File cached = new File(main.getCacheDir(), "page.html");
        // 3 × 1024 = 3072 bytes in the cache directory, enough that the size shown before clearing
        // is given in KB.
        java.nio.file.Files.write(cached.toPath(), new byte[3 * 1024]);
        Activity setting = drawer(main, "设置");
        String before = textOf(setting.findViewById(R.id.cacheSize)).trim();
        assertTrue(before, before.endsWith("KB"));
        clickText(setting, "清除缓存");
        assertEquals("缓存已清除", toast());
        // After clearing, the size label reads zero bytes and the written file is gone.
        assertEquals("0.0Byte", textOf(setting.findViewById(R.id.cacheSize)).trim());
        assertFalse(cached.exists());
        assertEquals(List.of("六安市2026年第四批重点项目集中开工"), favouriteTitles());
        assertTrue(new UserServer().existUserInRealm());
    }

    private static WebSettings webSettings(View v) {
        // The reader's web view settings, found anywhere under the given view.
        return findView(v, com.tencent.smtt.sdk.WebView.class).getSettings();
    }

    /** Taps a list item and gives the web view of the reader it opens. */
    private static com.tencent.smtt.sdk.WebView reader(Activity from, String item) {
        // Taps the item, then looks up the web view in the activity that tap started.
        clickText(from, item);
        return findView(next(from).getWindow().getDecorView(), com.tencent.smtt.sdk.WebView.class);
    }

    private static WebSettings readerSettings(Activity from, String item) {
        return reader(from, item).getSettings();
    }

    @Test
    public void textSizeCyclesAndTheReaderUsesIt() {
        MainActivity_ main = main();
        Activity setting = drawer(main, "设置");
        List<String> seen = new ArrayList<>();
        // Each pass reads the level and then taps once: 小 tap gives 标准, 标准 gives 大, 大 wraps to 小,
        // and the fourth tap leaves it at 标准.
        for (int i = 0; i < 4; i++) {
            seen.add(textOf(setting.findViewById(R.id.textSizeLevel)).trim());
            clickText(setting, "字体大小");
        }
        assertEquals(List.of("小", "标准", "大", "小"), seen);
        // One more tap from 标准 gives 大, which the reader applies as LARGER.
        clickText(setting, "字体大小"); // 标准 -> 大
        assertEquals(WebSettings.TextSize.LARGER, readerSettings(main, "张明远主持召开市委常委会会议 研究部署冬春重点工作").getTextSize());
    }

    @Test
    public void noImageModeLeavesListPicturesOutAndBlocksThemInPages() {
        MainActivity_ main = main();
        Activity setting = drawer(main, "设置");
        // One tap switches images off; the toggle then reads OFF and the base activity reports
        // pictures hidden.
        setting.findViewById(R.id.imgToggle).performClick();
        assertEquals("OFF", textOf(setting.findViewById(R.id.imgToggle)).trim());
        assertFalse(((cn.brilelix.luan.ui.activity.base.BaseActivity) main).isShowPic());
        Intent i = new Intent(main, WebViewActivity_.class).putExtra("_url", "http://www.gov-portal.example/art/a4.html")
                .putExtra("_title", "有图的文章").putExtra("_img", "http://www.luan.gov.cn/pic/a4.png");
        Activity page = Robolectric.buildActivity(WebViewActivity_.class, i).setup().get();
        // With images off, the reader blocks network images in its web view.
        assertTrue(webSettings(page.getWindow().getDecorView()).getBlockNetworkImage());
        star(page);
        Activity list = drawer(main, "我的收藏");
        waitForText(list, "有图的文章");
        // The favourites row keeps its icon without an image address, and the reader opened from
        // the list blocks images too.
        assertNull(((com.facebook.drawee.view.SimpleDraweeView) list.findViewById(R.id.icon)).getImageUri());
        assertTrue(readerSettings(list, "有图的文章").getBlockNetworkImage());
    }

    @Test
    public void colourThemeRecolorsTheScreensShownAgain() {
        // A controller rather than an activity, so the main activity's lifecycle can be driven
        // while settings covers it.
        ActivityController<MainActivity_> app = AppDriver.launch(MainActivity_.class);
        tick();
        for (int[] theme : new int[][]{{R.id.themeBlue, R.color.blue_color_primary}, {R.id.themeGreen, R.color.green_color_primary},
                {R.id.themeRed, R.color.red_color_primary}}) {
            Activity setting = drawer(app.get(), "设置");
            // Pauses and stops the main activity as if settings covered it, so the theme tap
            // happens while main is in the background.
            app.pause().stop();
            View choice = setting.findViewById(theme[0]);
            // A zero width would mean the choice was never laid out and could not be tapped.
            assertTrue("a choice wide enough to tap", choice.getWidth() > 0);
            choice.performClick();
            tick();
            // Restarting and resuming the same activity is when the new theme must be applied to
            // views already built.
            app.restart().resume();                                       // back from 设置
            tick();
            MainActivity_ main = app.get();
            int colour = main.getColor(theme[1]);
            for (int id : new int[]{R.id.toolbar, R.id.userlay}) {
                // Toolbar and user header backgrounds, and the first home tab's text, must all
                // match the chosen theme's primary colour.
                assertEquals(colour, ((ColorDrawable) main.findViewById(id).getBackground()).getColor());
            }
            assertEquals(colour, ((android.widget.TextView) main.findViewById(R.id.homeTab1)).getCurrentTextColor());
        }
    }

    // ---------------------------------------------------------------- 45 update, 46 about

    private static DialogFragment checkUpdate(Activity setting) {
        AppCompatActivity a = (AppCompatActivity) setting;
        // Remembers the fragment under the update tag before the tap, so a dialog left from an
        // earlier check is not mistaken for the new one.
        Object shown = a.getSupportFragmentManager().findFragmentByTag(UpdateFragment.TAG);
        clickText(setting, "检查更新");
        // Waits until the tag points to a different fragment object, then returns it.
        waitUntil(() -> a.getSupportFragmentManager().findFragmentByTag(UpdateFragment.TAG) != shown);
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(UpdateFragment.TAG);
    }

    /** The system's storage prompt, answered by the user; gives the toast then shown. */
    private static String answerStoragePrompt(Activity setting, int answer) {
        // Clears old toasts so the returned text comes only from this answer.
        ShadowToast.reset();
        // The permission request shows up in Robolectric as a started activity carrying
        // ACTION_REQUEST_PERMISSIONS.
        waitUntil(() -> Shadows.shadowOf(setting).peekNextStartedActivity() != null);
        Intent prompt = Shadows.shadowOf(setting).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, prompt.getAction());
        if (answer == PackageManager.PERMISSION_GRANTED) {
            // For a grant, the permission is granted in the shadow application before the result
            // arrives, so a later permission check agrees with the answer.
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // Delivers the answer through the result extras the platform uses for permission requests:
        // the names and matching results arrays.
        Shadows.shadowOf(setting).receiveResult(prompt, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{answer}));
        return toast();
    }

    @Test
    public void updateDownloadsTheNewerVersionAndInstallsIt() {
        Activity setting = drawer(main(), "设置");
        assertEquals("V1.0", textOf(setting.findViewById(R.id.versNum)).trim());
        View dialog = checkUpdate(setting).getDialog().getWindow().getDecorView();
        // The dialog shows the newer version's change notes taken from the server.
        assertTrue(textOf(dialog), textOf(dialog).contains("1.1版：新增指纹和人脸登录"));
        AppDriver.findText(dialog, "立即更新").performClick();
        // Denying storage ends with a toast and no download.
        assertEquals("Permission Denied", answerStoragePrompt(setting, PackageManager.PERMISSION_DENIED));
        assertFalse(waitUntil(setting::isFinishing));                 // nothing downloaded without the user's leave
        tick();
        // Ticks past the guard, then checks again for a fresh dialog before granting.
        AppDriver.findText(checkUpdate(setting).getDialog().getWindow().getDecorView(), "立即更新").performClick();
        answerStoragePrompt(setting, PackageManager.PERMISSION_GRANTED);
        // After download the settings screen finishes and an install intent with the package
        // archive MIME type is started.
        assertTrue(waitUntil(setting::isFinishing));
        Intent install = Shadows.shadowOf(setting).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        // 2097152 bytes is 2048 KB, matching the progress dialog's final progress and maximum.
        assertEquals(2097152, apk.length());
        android.app.ProgressDialog progress = (android.app.ProgressDialog) ShadowProgressDialog.getLatestDialog();
        assertEquals("2048 KB of 2048 KB", progress.getProgress() + " KB of " + progress.getMax() + " KB");
    }

    @Test
    public void aDownloadThatBreaksOrAnInstallThatCannotStartSaysInstallFail() {
        Activity setting = drawer(main(), "设置");
        // Granted up front so no prompt is started and the download begins on the tap.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View dialog = checkUpdate(setting).getDialog().getWindow().getDecorView();
        // Starts and stops the portal server so the download finds nothing to fetch; the finally
        // block starts it again for the install-failure half.
        PortalServer.start().stop(); // the network goes before the download
        try {
            AppDriver.findText(dialog, "立即更新").performClick();
            assertTrue(toast(), waitUntil(() -> "下载安装失败".equals(toast())));
        } finally {
            PortalServer.start();
        }
        ShadowToast.reset();
        // With activity checking on, Robolectric throws when no activity matches a started intent,
        // so the install intent cannot start.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no package installer
        tick();
        dialog = checkUpdate(setting).getDialog().getWindow().getDecorView();
        AppDriver.findText(dialog, "立即更新").performClick();
        // Both failures end in the same toast, and settings stays open in each case.
        assertTrue(toast(), waitUntil(() -> "下载安装失败".equals(toast())));
        assertFalse(setting.isFinishing());
    }

    @Test
    public void aboutShowsTheAppAndItsVersion() {
        // The about row opens a screen showing the app's name and its version.
        Activity about = drawer(main(), "关于");
        String shown = screen(about);
        assertTrue(shown, shown.contains("六安市人民政府") && shown.contains("V1.0"));
    }
}
