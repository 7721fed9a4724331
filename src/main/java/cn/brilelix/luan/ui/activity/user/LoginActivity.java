/*
 * Login screen offering account and password, fingerprint, face check and third-party platform
 * sign-in. Account, fingerprint and face logins all end in login(). After fingerprint success or
 * an OK face-check result, the user JSON saved in the "safe" preferences is written back into the
 * fields, and checkAccount validates them before submit posts them in the background. handleData
 * then parses the reply on the UI thread, stores the user in Realm through UserServer, and saves
 * the JSON again for later biometric logins. Platform sign-in follows the same pattern through
 * handleMessage, submitPlatfrom and handlePlatfrom. All requests share the Retrofit built in
 * initRetrofit, whose interceptor keeps cookies in Prefs_.
 */
package cn.brilelix.luan.ui.activity.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.brilelix.luan.R;
import cn.brilelix.luan.data.model.User;
import cn.brilelix.luan.data.server.UserServer;
import cn.brilelix.luan.net.RetrofitUtil;
import cn.brilelix.luan.net.util.NetHelper;
import cn.brilelix.luan.ui.activity.base.BaseThemeActivity;
import cn.brilelix.luan.ui.activity.safe.FaceDetecterActivity_;
import cn.brilelix.luan.ui.activity.safe.FingerAuthDialog;
import cn.brilelix.luan.util.ListUtil;
import cn.brilelix.luan.util.Loger;
import cn.brilelix.luan.util.NetInfo;
import cn.brilelix.luan.util.Prefs_;
import cn.brilelix.luan.util.ShareSDKUtil;
import cn.brilelix.luan.util.ToastUtils;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;

@EActivity(R.layout.activity_login)
public class LoginActivity extends BaseThemeActivity implements Handler.Callback {

    @ViewById
    Toolbar toolbar;
    @ViewById
    ImageView weixin,weibo,finger,face;
    @ViewById
    EditText account;
    @ViewById
    EditText password;
    @ViewById
    EditText host;
    @ViewById
    EditText site;
    /**
     * Built by initRetrofit in setViews; both submit and submitPlatfrom pass it to NetHelper.
     */
    private Retrofit retrofit;
    private UserServer userServer;
    @Pref
    Prefs_ myPrefs;
    /**
     * Read once from prefs in setViews and sent as bduserid with both kinds of login request.
     */
    private String bdChannelId;

    /**
     * fingerprintManager and callback stay null below API level M or when fingerprint login is
     * switched off; showDialog checks fingerprintManager before authenticating.
     */
    private FingerprintManager fingerprintManager;
    private CancellationSignal cancellationSignal;
    private FingerprintManager.AuthenticationCallback callback;
    private FingerAuthDialog authDialog;

    @AfterViews
    void setViews() {
        setToolBar(toolbar);
        ShareSDK.initSDK(this);
        bdChannelId = myPrefs.bdChannelId().get();
        userServer = new UserServer();
        initRetrofit();
        // The "safe" preferences hold the two biometric switches and the saved user JSON. Both
        // switches default to false, which hides their icons.
        SharedPreferences sharedPreferences = getSharedPreferences("safe", MODE_PRIVATE);
        boolean fingerPrintEnable = sharedPreferences.getBoolean("fingerPrintEnable", false);
        if (fingerPrintEnable) {
            finger.setVisibility(View.VISIBLE);
            initFingerAuth();
        }else {
            finger.setVisibility(View.GONE);
        }

        boolean faceAuthEnable = sharedPreferences.getBoolean("faceAuthEnable", false);
        if (faceAuthEnable) {
            face.setVisibility(View.VISIBLE);
        }else {
            face.setVisibility(View.GONE);

        }

        // Prefilled values; submit reads both fields at request time, so editing them changes
        // where the account login is sent and which siteId it carries.
        host.setText("https://portal.example/");
        site.setText("6789941");

    }

    public void showDialog(){
        // The dialog and its dismiss listener are created once and reused; dismissing the dialog
        // cancels any running fingerprint scan.
        if (null == authDialog){
            authDialog = new FingerAuthDialog(this);
            authDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (null != cancellationSignal){
                        cancellationSignal.cancel();
                    }
                }
            });
        }
        authDialog.show();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && fingerprintManager != null) {
            // A fresh CancellationSignal is needed each time, because a signal cancelled by an
            // earlier dismiss or error stays cancelled.
            cancellationSignal = new CancellationSignal();
            fingerprintManager.authenticate(null, cancellationSignal, 0, callback, null);
        }
    }

    private void initFingerAuth() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            fingerprintManager = (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);
            callback = new FingerprintManager.AuthenticationCallback() {
                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    super.onAuthenticationError(errorCode, errString);
                    Log.e("authenticationCallback", "onAuthenticationError");
                    // cancellationSignal is set in showDialog before authenticate, so it is
                    // non-null when this callback runs.
                    cancellationSignal.cancel();
                    if (null != authDialog){
                        authDialog.onAuthenticationError(errorCode,errString);
                    }
                }

                @Override
                public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                    super.onAuthenticationHelp(helpCode, helpString);
                    Log.e("authenticationCallback", "onAuthenticationError");
                    if (null != authDialog){
                        authDialog.onAuthenticationHelp(helpCode,helpString);
                    }
                }

                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    super.onAuthenticationSucceeded(result);
                    Log.e("authenticationCallback", "onAuthenticationSucceeded");
                    if (null != authDialog){
                        authDialog.onAuthenticationSucceeded(result);
                    }
                    // Success goes straight to the saved-credential login, the same path a
                    // successful face check takes.
                    faceFingerLogin();
                }

                @Override
                public void onAuthenticationFailed() {
                    super.onAuthenticationFailed();
                    Log.e("authenticationCallback", "onAuthenticationFailed");
                    if (null != authDialog){
                        authDialog.onAuthenticationFailed();
                    }
                }
            };
        }
    }

    @Click(R.id.finger)
    void fingerLogin(){
        showDialog();

    }

    @Click(R.id.face)
    void toFaceDetecter() {
        // Request code 10001 must match the check in onActivityResult.
        Intent intent = new Intent(this, FaceDetecterActivity_.class);
        intent.putExtra("Camera", 1);
        startActivityForResult(intent, 10001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the face detector triggers login; a cancelled check does nothing.
        if (requestCode == 10001 && resultCode == RESULT_OK) {
            faceFingerLogin();
        }
    }

    private void faceFingerLogin() {
        SharedPreferences sharedPreferences = getSharedPreferences("safe", MODE_PRIVATE);
        String userJson = sharedPreferences.getString("user", "");
        // An empty string is the default when no user has been stored; in this class the key is
        // written only by handleData. For example, before any account login has succeeded, this
        // path shows the second toast.
        if (null != userJson && !TextUtils.isEmpty(userJson)) {
            Gson gson = new Gson();
            User user = gson.fromJson(userJson, User.class);
            if (null != user) {
                // Filling the fields matters: login() reads the credentials from the EditTexts,
                // and handleData reads the password again to save it.
                account.setText(user.getUid());
                password.setText(user.getPassWord());
                login();
            } else {
                ToastUtils.showShort(this, "请先用账号密码登录后再试");
            }
        }else {
            ToastUtils.showShort(this, "请先用账号密码登录");
        }
    }

    @Click(R.id.login_in)
    void login() {
        // Values are trimmed, so input made only of spaces counts as empty in checkAccount.
        checkAccount(account.getText().toString().trim(),password.getText().toString().trim());
    }

    @Click(R.id.find_pwd)
    void findPwd(View v) {
        openActivity(FindPsdActivity_.class);
    }

    @Click(R.id.register)
    void register(View v) {
        openActivity(RegisterActivity_.class);
    }

    @Click(R.id.qq)
    void qq(View v) {
        authorize(ShareSDK.getPlatform(QQ.NAME));
    }

    @Click(R.id.weibo)
    void weibo(View v) {
        authorize(ShareSDK.getPlatform(SinaWeibo.NAME));
    }

    @Click(R.id.weixin)
    void weixin(View v) {
        authorize(ShareSDK.getPlatform(Wechat.NAME));
    }

    @Click(R.id.qzone)
    void qzone(View v) {
        authorize(ShareSDK.getPlatform(QZone.NAME));
    }

    private void checkAccount(String account, String password) {
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            showToastInUI(R.string.input_not_null);
            return;
        }

        // The dialog opened here is dismissed on every later path: by submit on an empty reply, or
        // at the start of handleData.
        showProgressDialog(R.string.please_wait,R.string.logining);
        submit(account, password);
    }

    @Background
    void submit(String account, String password) {
        Map<String, Object> params = new HashMap<>();
        params.put("siteId", site.getText().toString());
        params.put("uid",account);
        params.put("password",password);
        params.put("bduserid", bdChannelId);
        params.put("bdtype","ANDROID");

        // host is concatenated with no separator, so its value must end with a slash.
        String result = NetHelper.postByFieldMap(host.getText().toString()+"mobile/checkLogin", retrofit, params);
        // An empty result is treated as a server failure, and handleData is skipped.
        if (TextUtils.isEmpty(result)) {
            dismissProgressDialog();
            showToastInUI(R.string.server_error);
            return;
        }

        handleData(result);
    }

    @UiThread
    void handleData(String data) {
        dismissProgressDialog();
        try {
            JSONObject object = new JSONObject(data);
            // optInt yields 0 when status is missing or not a number, so only a nonzero status
            // counts as success. For example, status 1 becomes "1", which is not "0", so the login
            // proceeds; status 0 shows desc instead.
            if (!"0".equals(object.optInt("status") + "")) {
                showToastInUI(R.string.login_success);

               String userJson = object.optString("data");
                if (userJson != null) {
                    Gson gson = new Gson();
                    User userInfo = gson.fromJson(userJson, User.class);
                    // The head image is cleared for account logins; platform logins set it from
                    // the platform instead.
                    userInfo.setHeadImgPath(null);
                    userServer.addUserToRealm(userInfo);

                    // The password comes from the field, not the reply. It is stored with the user
                    // so that faceFingerLogin can replay it.
                    String pwd = password.getText().toString().trim();

                    SharedPreferences sharedPreferences = getSharedPreferences("safe", MODE_PRIVATE);
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    userInfo.setPassWord(pwd);
                    edit.putString("user", gson.toJson(userInfo));
                    // commit writes synchronously, so the JSON is saved before finish.
                    edit.commit();


                    Intent intent = new Intent("com.brilelix.ex9.loginSuccess");
                    // setPackage limits delivery of the broadcast to this app's own package.
                    intent.setPackage(getPackageName());
                    boolean showSafeDialog = sharedPreferences.getBoolean("showSafeDialog", false);
                    // With the flag unset (default false) the broadcast is sent; when the flag is
                    // set, the activity finishes without sending it.
                    if (!showSafeDialog)
                        sendBroadcast(intent);
                    // finish runs only on success; a failed status leaves the screen open for
                    // another try.
                    finish();
                }
            }else {
                showToastInUI(object.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>"+e.getMessage());
            showToastInUI("登陆失败,请重试");
        }
    }

    public void initRetrofit() {
        // 20 * 1000 ms gives 20-second connect and read timeouts.
        retrofit = new RetrofitUtil().setConnectTimeout(20 * 1000).setReadTimeout(20 * 1000).setInterceptor(true)
                .addIInterceptorListener(new RetrofitUtil.IInterceptorListener() {


                    @Override
                    public Response setResponse(Interceptor.Chain chain) throws IOException {
                        // This only shows a toast; the request still proceeds when no network type
                        // is reported.
                        if (TextUtils.isEmpty(NetInfo.getNetworkType(getApplicationContext()))) {
                            showToastInUI(R.string.network_fail);
                        }

                        Request request = chain.request();

                        // The Cookie header carries the string stored from the most recent
                        // response that set cookies.
                        request = request.newBuilder()
                                .header("X-Requested-With","XMLHttpRequest")
                                .header("Cookie", myPrefs.cookies().get())
                                .method(request.method(), request.body())
                                .build();

                        Response response = chain.proceed(request);
                        // Retries up to three more times while the response is unsuccessful, so
                        // there are at most four attempts. For example, three 500s followed by a
                        // 200 returns the 200, while four 500s return the last 500.
                        for (int i = 0; !response.isSuccessful() && i < 3; i++) {
                            response = chain.proceed(request);
                        }

                        // Stored cookies are overwritten only when the reply sets some; all
                        // Set-Cookie values are joined by ListUtil.list2String.
                        if (!response.headers("Set-Cookie").isEmpty()) {
                            myPrefs.edit().cookies().put(ListUtil.list2String(response.headers("Set-Cookie"))).apply();
                        }

                        return response;
                    }
                }).setRetrofit();
    }

    @Override
    protected void onDestroy() {
        // Realm is closed before super.onDestroy; userServer is created in setViews.
        userServer.closeRealm();
        super.onDestroy();
    }

    /**
     * 授权
     * @param platform
     */
    private void authorize(Platform platform) {
        // hasClick() is the inherited method, not the hasClick field declared below.
        if (hasClick()) {
            return;
        }

        ShareSDKUtil.getInstance().authorize(this,platform);
    }

    /**
     * Guards handleMessage so that a success message starts submitPlatfrom only once. It is reset
     * by a failure message or by an empty server reply.
     */
    private boolean hasClick;

    @Override
    public boolean handleMessage(Message msg) {
        // When arg1 is 1, obj carries the authorised Platform; 2 marks failure; any other value is
        // ignored. Returning false lets the Handler's own handleMessage run as well.
        switch (msg.arg1) {
            case 1: {
                // 成功
                 Platform platform = (Platform) msg.obj;

                if (!hasClick) {
                    hasClick = true; //先置位：后台请求失败时会复位
                    showProgressDialog(R.string.please_wait,R.string.logining);
                    submitPlatfrom(platform.getDb().getUserId(), platform.getDb().getUserName(), platform.getName(),platform.getDb().getUserIcon());
                }

            } break;
            case 2: {
                // 失败
                hasClick = false;
                showToastInUI(R.string.login_fail);
            } break;
        }
        return false;
    }

    @Background
    void submitPlatfrom(String openId, String userNickName, String openType, String headImgPath) {
        Map<String, Object> params = new HashMap<>();
        // siteId is a fixed Long here, unlike submit, which reads the site field.
        params.put("siteId", 6789941L);
        params.put("openId", openId);
        params.put("openType", openType);
        params.put("bduserid", bdChannelId);
        params.put("bdtype","ANDROID");

        String result = NetHelper.postByFieldMap("https://portal.example/mobile/checkPlatform", retrofit, params);
        // Resetting hasClick lets the next success message start another platform login.
        if (TextUtils.isEmpty(result)) {
            dismissProgressDialog();
            hasClick = false;
            showToastInUI(R.string.server_error);
            return;
        }
        handlePlatfrom(result, openId, userNickName, openType,headImgPath);
    }

    @UiThread
    void handlePlatfrom(String data, String openId, String userNickName, String openType, String headImgPath) {
        dismissProgressDialog();
        try {
            JSONObject object = new JSONObject(data);
            // Same status rule as handleData: nonzero stores the user with the platform's avatar,
            // while zero passes the platform identity on to registration.
            if (!"0".equals(object.optInt("status") + "")) {
                showToastInUI(R.string.login_success);

                String userJson = object.optString("data");
                if (userJson != null) {
                    Gson gson = new Gson();
                    User userInfo = gson.fromJson(userJson, User.class);
                    userInfo.setHeadImgPath(headImgPath);
                    userServer.addUserToRealm(userInfo);
                }
            } else {
                // The keys are the PLATFORM, OPENID and PLATNICKNAME constants; openActivity hands
                // this map to RegisterActivity_.
                Map<String, Object> params = new HashMap<>();
                params.put(PLATFORM, openType);
                params.put(OPENID, openId);
                params.put(PLATNICKNAME, userNickName);

                openActivity(RegisterActivity_.class,params);

            }
            // finish runs on both branches. Only a JSON error keeps the screen open, and then with
            // no toast, since the progress dialog was already dismissed.
            finish();
        } catch (JSONException e) {
            Loger.e("json parse error-->>"+e.getMessage());
        }
    }


    /**
     * Keys for the map handed to RegisterActivity_ when the platform check returns status 0.
     */
    public static final String PLATFORM = "platform";

    public static final String OPENID = "openId";

    public static final String PLATNICKNAME = "platNickName";



}
