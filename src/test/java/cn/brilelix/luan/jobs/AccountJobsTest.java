/*
 * Robolectric end-to-end tests of the account screens. Each test starts the launcher through
 * AppDriver, reaches the login, register, find-password, profile or letters screen from the
 * drawer, types into fields and clicks, then checks toasts, the user in Realm and the "safe"
 * SharedPreferences. The state shared across tests is PortalServer's data, the system properties
 * read as third-party accounts and the queued camera frames, so setUp and tearDown clear the
 * properties and frames and start the server. Tests that change an account register their own with
 * a time-based uid.
 */
package cn.brilelix.luan.jobs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;

import cn.brilelix.luan.R;
import cn.brilelix.luan.application.App;
import cn.brilelix.luan.data.model.User;
import cn.brilelix.luan.data.server.UserServer;
import cn.brilelix.luan.net.util.NetHelper;
import cn.brilelix.luan.ui.activity.MainActivity_;
import cn.brilelix.luan.ui.activity.MyMsgActivity_;
import cn.brilelix.luan.ui.activity.WebviewPageActivity_;
import cn.brilelix.luan.ui.activity.safe.FaceDetecterActivity_;
import cn.brilelix.luan.ui.activity.user.FindPsdActivity_;
import cn.brilelix.luan.ui.activity.user.LoginActivity_;
import cn.brilelix.luan.ui.activity.user.RegisterActivity_;
import cn.brilelix.luan.ui.activity.user.UserInfoActivity_;
import cn.brilelix.luan.util.Prefs_;

import com.google.gson.Gson;
import com.guo.android_extend.widget.CameraSurfaceView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import portal.PortalServer;

import static cn.brilelix.luan.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 30-37: log in (password, fingerprint, face, third party), register, find a password, profile, my letters. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Platform names whose sharesdk.account.<name> property holds the third-party account a login
     * returns, in the form "<openid>:<nickname>:".
     */
    private static final String[] PLATFORMS = {"QQ", "QZone", "Wechat", "SinaWeibo"};
    /**
     * Used only for phone numbers, so each registration gets a new number.
     */
    private final Random random = new Random();

    @Before
    public void setUp() {
        // start is called for every test; portalStopped stops the instance it returns and starts
        // it again afterwards.
        PortalServer.start();
        for (String p : PLATFORMS) System.clearProperty("sharesdk.account." + p);
        System.clearProperty("sharesdk.account");
        // Drops camera frames that an earlier face test queued but never used.
        CameraSurfaceView.clearFrames();
    }

    @After
    public void tearDown() {
        // The same reset after every test, so no property or frame a test set can reach the next
        // one.
        setUp();
    }

    // ---- helpers ----

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static String str(int id) {
        return app().getString(id);
    }

    /**
     * Sets the text directly, which fires the field's text watchers but no key events.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // waitUntil idles the main looper before it tests the condition, so this always-true wait
        // runs whatever the click posted and then returns.
        waitUntil(() -> true);
    }

    /** Waits for a toast with that text (then forgets the toasts, so the next wait needs a new one). */
    private static void waitToast(String text) {
        // The comparison goes through String.valueOf, so a missing toast reads as "null" and never
        // matches; on timeout the message shows the last toast text.
        assertTrue("toast: " + ShadowToast.getTextOfLatestToast(),
                waitUntil(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        // After the reset, a later waitToast for the same text needs a new toast.
        ShadowToast.reset();
    }

    private static User user() {
        return new UserServer().queryUserFromRealm();
    }

    private static SharedPreferences safe() {
        return app().getSharedPreferences("safe", Context.MODE_PRIVATE);
    }

    /** The launcher, its drawer opened with the toolbar's button, and {@code item} clicked there. */
    private static Activity fromDrawer(MainActivity_ main, String item) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // past the double-click guard
        ViewGroup toolbar = main.findViewById(R.id.toolbar);
        // Clicking each ImageButton among the toolbar's children opens the drawer; the item is
        // then clicked by its text, and the activity it started is built and returned.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        clickText(main, item);
        return next(main);
    }

    private static LoginActivity_ loginScreen() {
        // Without a stored user, 我的信件 leads to the login screen, which the cast relies on.
        return (LoginActivity_) fromDrawer(start(MainActivity_.class), "我的信件");
    }

    private static void logIn(LoginActivity_ login, String uid, String pwd) {
        type(login, R.id.account, uid);
        type(login, R.id.password, pwd);
        click(login, R.id.login_in);
    }

    private static void assertLoggedIn(Activity login, String uid) {
        // isFinishing turns true when the login screen closes itself after success; on failure,
        // the message shows the latest toast.
        assertTrue("still on the login screen: " + ShadowToast.getTextOfLatestToast(), waitUntil(login::isFinishing));
        assertEquals(uid, user().getUid());
    }

    /** An account of this test's own (the seed accounts stay as they are for the other tests). */
    private String newAccount(String pwd, String question, String answer) {
        // The base-36 form of System.nanoTime gives a new uid on each call and on each run against
        // the same server data.
        String uid = "t" + Long.toString(System.nanoTime(), 36);
        Map<String, Object> m = new HashMap<>();
        m.put("uid", uid);
        m.put("name", "测试" + uid);
        m.put("password", pwd);
        m.put("phone", newPhone());
        m.put("question", question);
        m.put("answer", answer);
        // Registers directly through App.mRetrofit rather than the screens, and fails the test
        // unless the reply contains "status":1.
        String res = NetHelper.postByFieldMap("http://www.portal.example/mobile/register", App.mRetrofit, m);
        assertTrue(res, res.contains("\"status\":1"));
        return uid;
    }

    private String newPhone() {
        // "15" followed by nine zero-padded digits makes an 11-digit number that matches
        // CheckValidity.isMobile; nextInt returning 42 gives 15000000042.
        return "15" + String.format("%09d", random.nextInt(1_000_000_000));
    }

    private static ShadowFingerprintManager sensor(Activity a) {
        // Robolectric's shadow of the activity's FingerprintManager, through which the test makes
        // a running scan succeed or fail.
        return Shadow.extract(a.getSystemService(FingerprintManager.class));
    }

    /** The step, run while the portal stand-in is stopped, ends in server_error and leaves no wait dialog. */
    private static void portalStopped(Runnable step) {
        // start returns the running server, which is stopped so that every request in step fails;
        // finally starts it again even when an assertion fails.
        PortalServer.start().stop();
        try {
            step.run();
            waitToast(str(R.string.server_error));
            assertNoWaitDialog();
        } finally {
            PortalServer.start();
        }
    }

    private static void storeUser(String json) {
        // commit writes synchronously, so the login screen created next already sees the stored
        // user JSON with both fingerprint and face sign-in enabled.
        safe().edit().putString("user", json).putBoolean("fingerPrintEnable", true).putBoolean("faceAuthEnable", true).commit();
    }

    // ---- 30. log in with account and password ----

    @Test
    public void loginFromMyLettersStoresTheUserAndGoesBack() {
        MainActivity_ main = start(MainActivity_.class);
        // With no stored user, 我的信件 opens the login screen.
        LoginActivity_ login = (LoginActivity_) fromDrawer(main, "我的信件");
        // The host field comes prefilled, and login requests go to whatever it holds, as the error
        // test below shows by changing it.
        assertEquals("https://portal.example/", ((EditText) login.findViewById(R.id.host)).getText().toString());
        logIn(login, "zhangsan", "123456");

        assertLoggedIn(login, "zhangsan");
        assertEquals("张三", user().getName());
        // A successful login stores the user JSON, with the typed password and the server's
        // numeric id, in the safe preferences.
        User stored = new Gson().fromJson(safe().getString("user", ""), User.class);
        assertEquals("123456", stored.getPassWord());
        assertEquals(1001, stored.getId());
        // The session cookie from the login reply is kept in Prefs_ for later requests.
        assertTrue(new Prefs_(app()).cookies().get().contains("JSESSIONID="));
        // Exactly one login-success broadcast goes out per login.
        assertEquals(1, shadowOf((android.app.Application) app()).getBroadcastIntents().stream()
                .filter(i -> "com.brilelix.ex9.loginSuccess".equals(i.getAction())).count());
        // back where the user came from: 我的信件 now opens the letters
        assertTrue(fromDrawer(main, "我的信件") instanceof MyMsgActivity_);
    }

    @Test
    public void loginErrorsEachGiveTheirMessageAndStoreNothing() {
        new Prefs_(app()).edit().cookies().put("JSESSIONID=s1").apply();   // a session from an earlier login
        LoginActivity_ login = loginScreen();
        // An empty password and then an empty account are each rejected with input_not_null.
        logIn(login, "zhangsan", "");
        waitToast(str(R.string.input_not_null));
        logIn(login, "", "123456");
        waitToast(str(R.string.input_not_null));
        // A wrong password gets the server's error text as a toast.
        logIn(login, "zhangsan", "12345");
        waitToast("用户名或密码错误");
        assertEquals("JSESSIONID=s1", new Prefs_(app()).cookies().get());  // an answer without cookies keeps it
        // An address where nothing answers makes the request fail; this must end in server_error
        // with the wait dialog dismissed.
        type(login, R.id.host, "http://127.0.0.1:9/");
        logIn(login, "zhangsan", "123456");
        waitToast(str(R.string.server_error));
        assertNoWaitDialog();
        assertFalse(login.isFinishing());
        // No failed attempt stored a user, either in Realm or in the preferences.
        assertNull(user());
        assertEquals("", safe().getString("user", ""));
    }

    // ---- 31. fingerprint ----

    @Test
    public void fingerprintLogsTheStoredAccountIn() {
        // A stored account with fingerprint enabled makes the finger button visible.
        storeUser("{\"id\":1001,\"uid\":\"zhangsan\",\"passWord\":\"123456\"}");
        LoginActivity_ login = loginScreen();
        assertEquals(View.VISIBLE, login.findViewById(R.id.finger).getVisibility());
        click(login, R.id.finger);
        sensor(login).authenticationFails();                          // another finger first: the scan goes on
        sensor(login).authenticationSucceeds();
        // A successful scan logs in with the stored uid and password.
        assertLoggedIn(login, "zhangsan");
    }

    @Test
    public void fingerprintFailuresAndNoStoredAccountDontLogIn() {
        // Fingerprint is enabled, but no user JSON is stored.
        safe().edit().putBoolean("fingerPrintEnable", true).commit();
        LoginActivity_ login = loginScreen();
        click(login, R.id.finger);
        sensor(login).authenticationFails();
        // The failed scan ends with this toast, and the screen stays open.
        waitToast("尝试次数过多，请稍后重试");
        click(login, R.id.finger);
        sensor(login).authenticationSucceeds();
        // A successful scan with nothing stored asks for a password login first and logs nobody
        // in.
        waitToast("请先用账号密码登录");
        assertFalse(login.isFinishing());
        assertNull(user());
    }

    // ---- 32. face ----

    @Test
    public void aRegisteredFaceLogsInAnUnknownOneDoesnt() {
        // The stored user's id 1002 is the key under which the face is registered below.
        storeUser("{\"id\":1002,\"uid\":\"lisi\",\"passWord\":\"654321\"}");
        byte[] face = "lisi's face".getBytes(StandardCharsets.UTF_8);
        App application = (App) app();
        application.mFaceDB.addFace("1002", application.mFaceDB.extract(face));
        LoginActivity_ login = loginScreen();
        // Frames are queued before the detector starts; the first one is a face that is not in the
        // store.
        CameraSurfaceView.feedFrame("someone else".getBytes(StandardCharsets.UTF_8), 640, 480);
        // The face button starts FaceDetecterActivity_ for a result.
        click(login, R.id.face);
        Activity detecter = next(login);
        assertTrue(detecter instanceof FaceDetecterActivity_);
        // A face that does not match keeps the detector open and shows a toast.
        waitToast("未识别到已录入的人脸");
        assertFalse(detecter.isFinishing());
        View box = detecter.findViewById(R.id.customView);           // the face's box, upright as the turned preview
        Canvas canvas = new Canvas(Bitmap.createBitmap(box.getWidth(), box.getHeight(), Bitmap.Config.ARGB_8888));
        box.draw(canvas);
        ShadowCanvas.RectPaintHistoryEvent drawn = Shadow.<ShadowCanvas>extract(canvas).getLastDrawnRect();
        // The 640x480 frame is turned upright to 480x640 and scaled to fit; for example, a
        // 960x1280 box gives s = min(2, 2) = 2, so the left edge is expected 240 px left of the
        // centre and the top and bottom 320 px from it.
        float s = Math.min(box.getWidth() / 480f, box.getHeight() / 640f); // the 640x480 frame turned, fitted, centred
        // Only left, top and bottom are checked, each within half a pixel.
        assertEquals(box.getWidth() / 2f - 120 * s, drawn.left, 0.5f);
        assertEquals(box.getHeight() / 2f - 160 * s, drawn.top, 0.5f);
        assertEquals(box.getHeight() / 2f + 160 * s, drawn.bottom, 0.5f);
        // Feeding the registered face makes the detector finish with RESULT_OK.
        CameraSurfaceView.feedFrame(face, 640, 480);
        assertTrue(waitUntil(detecter::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(detecter).getResultCode());
        // Robolectric does not deliver activity results by itself, so the test hands the result
        // back to the login screen, which then logs in the matched user.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertLoggedIn(login, "lisi");
    }

    // ---- 33. QQ / WeChat / Weibo / QZone ----

    @Test
    public void aBoundQQAccountLogsIn() {
        // This openid is already bound on the server to the account with id 1002.
        System.setProperty("sharesdk.account.QQ", "qq-openid-1002:李四的QQ:");
        LoginActivity_ login = loginScreen();
        portalStopped(() -> click(login, R.id.qq));                  // no answer: the wait ends, QQ can be tried again
        // Advances the main looper by 2 s, past the click guard, before the retry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        click(login, R.id.qq);
        assertLoggedIn(login, "lisi");
    }

    @Test
    public void anUnboundAccountRegistersWithItsPlatformIdAndNoAccountFails() {
        LoginActivity_ login = loginScreen();
        // With no account property set, the platform login fails with login_fail and the screen
        // stays open.
        click(login, R.id.weixin);
        waitToast(str(R.string.login_fail));
        assertFalse(login.isFinishing());

        // A new openid on each run, so it is never bound before this test.
        String openId = "wx-" + System.nanoTime();
        System.setProperty("sharesdk.account.Wechat", openId + ":微信用户:");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        click(login, R.id.weixin);
        // An unbound account closes the login screen and opens registration prefilled with the
        // platform's nickname.
        assertTrue(waitUntil(login::isFinishing));
        Activity register = next(login);
        assertTrue(register instanceof RegisterActivity_);
        assertEquals("微信用户", ((EditText) register.findViewById(R.id.userName)).getText().toString());
        String uid = "w" + Long.toString(System.nanoTime(), 36);
        type(register, R.id.userId, uid);
        type(register, R.id.phone, newPhone());
        type(register, R.id.pwd, "wx1234");
        // Registration has two steps: 下一步 checks the first step and shows the question and answer
        // fields.
        clickText(register, "下一步");
        type(register, R.id.question, "问题");
        type(register, R.id.answer, "答案");
        click(register, R.id.submit);
        waitToast(str(R.string.regitster_success));

        // now bound: the same WeChat account logs in
        LoginActivity_ again = loginScreen();
        // This is a new launcher and login screen; the same openid now logs in as the uid just
        // registered.
        click(again, R.id.weixin);
        assertLoggedIn(again, uid);
    }

    // ---- 34. register ----

    @Test
    public void aNewAccountRegistersThenLogsIn() {
        LoginActivity_ login = loginScreen();
        // 注册账号 on the login screen opens the registration screen.
        clickText(login, "注册账号");
        Activity register = next(login);
        String uid = "r" + Long.toString(System.nanoTime(), 36);
        type(register, R.id.userId, uid);
        type(register, R.id.userName, "王五");
        type(register, R.id.pwd, "abc123");
        type(register, R.id.phone, newPhone());
        clickText(register, "下一步");
        type(register, R.id.question, "我的小学？");
        type(register, R.id.answer, "城南小学");
        portalStopped(() -> click(register, R.id.submit));           // no answer: the wait ends, 提交 can be tapped again
        // The second submit reaches the running server and succeeds.
        click(register, R.id.submit);
        waitToast(str(R.string.regitster_success));
        // Success closes the registration screen.
        assertTrue(register.isFinishing());
        assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> l.msg.contains("abc123")));  // the password is never logged

        // Back on the first login screen, the new uid and password log in.
        logIn(login, uid, "abc123");
        assertLoggedIn(login, uid);
        assertEquals("王五", user().getName());
    }

    @Test
    public void registerChecksPhoneQuestionAnswerAndTakenNames() {
        LoginActivity_ login = loginScreen();
        clickText(login, "注册账号");
        Activity register = next(login);
        type(register, R.id.userId, "zhangsan");
        type(register, R.id.userName, "张三二");
        type(register, R.id.pwd, "abc123");
        // Each value fails the phone check: empty, 10 digits, a leading 2, and 12 digits.
        for (String bad : new String[]{"", "1380000000", "23800000001", "138000000012"}) {
            type(register, R.id.phone, bad);
            clickText(register, "下一步");
            waitToast(str(R.string.phone_format_wrong));
            // The second step's fields don't exist yet, so 下一步 did not move on.
            assertNull(register.findViewById(R.id.question));
        }
        type(register, R.id.phone, newPhone());
        clickText(register, "下一步");
        // An empty question and then an empty answer are rejected with their own toasts.
        click(register, R.id.submit);
        waitToast(str(R.string.question_not_null));
        type(register, R.id.question, "问题");
        click(register, R.id.submit);
        waitToast(str(R.string.answer_not_null));
        type(register, R.id.answer, "答案");
        click(register, R.id.submit);
        // Last, the server rejects the seed account's uid as already taken.
        waitToast("该用户名已被注册");
        assertFalse(register.isFinishing());
    }

    // ---- 35. find a password ----

    @Test
    public void aFoundPasswordLogsIn() {
        // The old password, question and answer set here are what the find-password screens must
        // match.
        String uid = newAccount("old111", "宠物的名字？", "汤姆&杰瑞");
        LoginActivity_ login = loginScreen();
        clickText(login, "忘记密码");
        Activity find = next(login);
        assertTrue(find instanceof FindPsdActivity_);
        type(find, R.id.uid, uid);
        // Each of the three steps is first tried offline, where it must fail with server_error and
        // no wait dialog left, and then tried for real.
        offline(() -> clickText(find, "下一步"));
        clickText(find, "下一步");
        // The first step shows the question stored for this account.
        waitForText(find, "宠物的名字？");
        type(find, R.id.answer, "汤姆&杰瑞");        // sent as one value
        offline(() -> clickText(find, "下一步"));
        clickText(find, "下一步");
        // The right answer moves on to the new-password fields.
        waitUntil(() -> find.findViewById(R.id.newPwd) != null);
        type(find, R.id.newPwd, "new222");
        type(find, R.id.newPwd2, "new222");
        offline(() -> clickText(find, "提交"));
        clickText(find, "提交");
        waitToast(str(R.string.modify_success));
        // modify_success closes the screen, and the new password then logs in.
        assertTrue(find.isFinishing());

        logIn(login, uid, "new222");
        assertLoggedIn(login, uid);
        assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> l.msg.contains("answer=")));  // the answer is never logged
    }

    @Test
    public void findPasswordRejectsUnknownIdsWrongAnswersAndTwoDifferentPasswords() {
        String uid = newAccount("old111", "宠物的名字？", "旺财");
        LoginActivity_ login = loginScreen();
        clickText(login, "忘记密码");
        Activity find = next(login);
        // An unknown id is rejected before any question appears.
        type(find, R.id.uid, "nobody-" + uid);
        clickText(find, "下一步");
        waitToast("用户不存在");
        type(find, R.id.uid, uid);
        clickText(find, "下一步");
        waitForText(find, "宠物的名字？");
        type(find, R.id.answer, "小黑");
        clickText(find, "下一步");
        waitToast("密保答案不正确");
        // A wrong answer leaves the flow on the question step.
        assertNull(find.findViewById(R.id.newPwd));
        type(find, R.id.answer, "旺财");
        clickText(find, "下一步");
        waitUntil(() -> find.findViewById(R.id.newPwd) != null);
        type(find, R.id.newPwd, "new222");
        type(find, R.id.newPwd2, "new333");
        clickText(find, "提交");
        // Mismatched new passwords are rejected, so the old password still logs in afterwards.
        waitToast(str(R.string.pwd_not_same));
        assertFalse(find.isFinishing());
        logIn(login, uid, "old111");
        assertLoggedIn(login, uid);
    }

    // ---- 36. profile ----

    private Activity profile(String uid, String pwd) {
        // The launcher is built directly rather than through start, and its controller is kept so
        // the test can pause and resume it.
        ActivityController<MainActivity_> c = Robolectric.buildActivity(MainActivity_.class).setup();
        // With no user stored, the drawer's header item reads 未登录 and opens the login screen.
        LoginActivity_ login = (LoginActivity_) fromDrawer(c.get(), "未登录");
        logIn(login, uid, pwd);
        assertLoggedIn(login, uid);
        c.pause().resume(); // back on the launcher: the drawer's header shows the user
        // The header now shows the name newAccount registered, 测试<uid>, and opens the profile
        // screen.
        Activity info = fromDrawer(c.get(), "测试" + uid);
        assertTrue(info instanceof UserInfoActivity_);
        return info;
    }

    @Test
    public void theProfileChangesNameSexPasswordAndLogsOut() {
        String uid = newAccount("pw1111", "问题", "答案");
        Activity info = profile(uid, "pw1111");
        // The profile shows the uid once it has loaded.
        waitForText(info, uid);

        clickText(info, "用户名");
        type(info, R.id.userName, "新名字");
        // Each change is tried offline first, where it must fail with server_error, and then saved
        // for real.
        offline(() -> shadowOf(info).clickMenuItem(R.id.save));
        shadowOf(info).clickMenuItem(R.id.save);
        waitToast(str(R.string.modify_success));
        // A saved name updates both the Realm user and the profile text.
        assertEquals("新名字", user().getName());
        waitForText(info, "新名字");

        clickText(info, "性别");
        click(info, R.id.female);
        offline(() -> clickText(info, "确定"));
        clickText(info, "确定");
        waitToast(str(R.string.modify_success));
        // Choosing female stores sex 0.
        assertEquals(0, user().getSex());
        waitForText(info, "女");

        clickText(info, "修改密码");
        type(info, R.id.oldPwd, "pw1111");
        type(info, R.id.newPwd, "pw2222");
        type(info, R.id.newPwd2, "pw2222");
        offline(() -> clickText(info, "提交"));
        clickText(info, "提交");
        waitToast(str(R.string.modify_success));
        // The password kept in the safe preferences follows the change.
        assertEquals("pw2222", new Gson().fromJson(safe().getString("user", ""), User.class).getPassWord());

        offline(() -> clickText(info, "退出登录"));
        clickText(info, "退出登录");
        // Logging out closes the profile and removes the Realm user.
        assertTrue(waitUntil(info::isFinishing));
        assertNull(user());
        // the stand-in has them too: a new login with the new password shows the new name
        LoginActivity_ login = loginScreen();
        // The server kept the new password, name and sex, as a fresh login shows.
        logIn(login, uid, "pw2222");
        assertLoggedIn(login, uid);
        assertEquals("新名字", user().getName());
        assertEquals(0, user().getSex());
    }

    @Test
    public void profileChecksNamesAndPasswords() {
        String uid = newAccount("pw1111", "问题", "答案");
        Activity info = profile(uid, "pw1111");
        clickText(info, "用户名");
        // An empty name gets username_not_null, and the unchanged name gets name_same; neither one
        // saves.
        type(info, R.id.userName, "");
        shadowOf(info).clickMenuItem(R.id.save);
        waitToast(str(R.string.username_not_null));
        type(info, R.id.userName, "测试" + uid);
        shadowOf(info).clickMenuItem(R.id.save);
        waitToast(str(R.string.name_same));
        // Back leaves the name editor so that 修改密码 can be clicked.
        info.onBackPressed();

        clickText(info, "修改密码");
        type(info, R.id.oldPwd, "pw1111");
        // Only the old password is filled in, so the empty new password is rejected; mismatched
        // new passwords and a new password equal to the old one follow, and then a wrong old
        // password is rejected by the server.
        clickText(info, "提交");
        waitToast(str(R.string.pwd_not_null));
        type(info, R.id.newPwd, "pw2222");
        type(info, R.id.newPwd2, "pw3333");
        clickText(info, "提交");
        waitToast(str(R.string.pwd_not_same));
        type(info, R.id.newPwd, "pw1111");
        type(info, R.id.newPwd2, "pw1111");
        clickText(info, "提交");
        waitToast(str(R.string.pwd_same_as_old));
        type(info, R.id.oldPwd, "wrong1");
        type(info, R.id.newPwd, "pw2222");
        type(info, R.id.newPwd2, "pw2222");
        clickText(info, "提交");
        waitToast("原密码不正确");
        // None of the attempts changed the stored password.
        assertEquals("pw1111", new Gson().fromJson(safe().getString("user", ""), User.class).getPassWord());
    }

    // ---- 37. my letters ----

    @Test
    public void myLettersKeepTheirFirstPageWhenTheNextLoads() {
        for (int i = 1; i <= 7; i++) {                                   // lisi's 4 letters and 7 more: two pages
            Map<String, Object> m = new HashMap<>();
            // Each letter is posted through App.mRetrofit as user 1002 with classCode consult, and
            // the reply must contain docNum.
            m.put("columnId", 6792821);
            m.put("createUserId", 1002);
            m.put("receiveUnitId", 3002);
            m.put("classCode", "consult");
            m.put("title", "第" + i + "封来信");
            m.put("messageBoardContent", "来信内容");
            assertTrue(NetHelper.postByFieldMap("http://www.portal.example/mobile/saveMessageBoard", App.mRetrofit, m).contains("docNum"));
        }
        // Storing the user directly in Realm skips the login, so 我的信件 opens the letters.
        new UserServer().addUserToRealm(new Gson().fromJson("{\"id\":1002,\"uid\":\"lisi\",\"name\":\"李四\"}", User.class));
        Activity letters = fromDrawer(start(MainActivity_.class), "我的信件");
        waitForText(letters, "第7封来信");
        // Scrolling to the end loads the second page, and the list must still hold the newest
        // letter from the first page along with an older seeded one.
        String all = textOf(scrollToEnd(letters));
        assertTrue(all, all.contains("第7封来信") && all.contains("新能源汽车充电桩建设建议"));
    }

    @Test
    public void myLettersShowByTabAndOpenInTheReader() {
        // The user with id 1001 is stored directly, so no login is needed.
        new UserServer().addUserToRealm(new Gson().fromJson("{\"id\":1001,\"uid\":\"zhangsan\",\"name\":\"张三\"}", User.class));
        Activity letters = fromDrawer(start(MainActivity_.class), "我的信件");
        assertTrue(letters instanceof MyMsgActivity_);
        // (letters that other tests send as zhangsan come first and unreplied: only the oldest seeds are asserted on)
        String all = waitForText(letters, "关于孩子入学学区划分的咨询");
        assertFalse(all, all.contains("建议增加城南公交线路班次")); // lisi's

        TabLayout tabs = letters.findViewById(R.id.tabLayout);
        // Tab 1 must list only replied letters, and tab 2 only unreplied ones.
        tabs.getTabAt(1).select();
        String replied = waitForText(letters, "LA20261101");
        assertFalse(replied, replied.contains("关于设立社区托育点的建议"));
        assertTrue(replied, replied.split("已回复").length > 3); // the tab and each letter's flag
        tabs.getTabAt(2).select();
        String open = waitForText(letters, "LA20261108");
        assertFalse(open, open.contains("关于孩子入学学区划分的咨询"));
        assertEquals(open, 2, open.split("已回复").length); // the tab only

        // Clicking a letter opens WebviewPageActivity_, which loads that letter's page.
        clickText(letters, "关于设立社区托育点的建议");
        Activity reader = next(letters);
        assertTrue(reader instanceof WebviewPageActivity_);
        // Waits until the WebView has been asked to load a URL.
        waitUntil(() -> url(reader.getWindow().getDecorView()) != null);
        assertEquals("http://www.gov-portal.example/hdjl/letter/5008.html", url(reader.getWindow().getDecorView()));
    }

    /**
     * The last URL given to the first visible WebView, or null when no WebView is shown.
     */
    private static String url(View v) {
        WebView web = findView(v, WebView.class);
        return web == null ? null : shadowOf(web).getLastLoadedUrl();
    }
}
