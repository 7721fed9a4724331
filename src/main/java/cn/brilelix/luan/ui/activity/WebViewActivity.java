/*
 * Shows one portal page in an X5 web view, adding share, favourite and font-size menu actions. The
 * page's script talks to it through a JavaScriptObject bridge. A bridge call builds a
 * cookie-forwarding Retrofit instance into the shared retrofit field and then runs submitMsg in
 * the background. submitMsg turns the page's JSON into form fields, posts them to the portal, and
 * hands the reply back to the page through refreshWebView. MyWebViewClient keeps webCookies set to
 * the cookies of the last finished page and sends foreign links, mail, phone, map and document
 * links to other apps. Back presses first walk the web view's history. Pages opened from a column
 * then return to that column's tab in MainActivity_.
 */
package cn.brilelix.luan.ui.activity;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import cn.brilelix.luan.R;
import cn.brilelix.luan.application.App;
import cn.brilelix.luan.data.model.Favourite;
import cn.brilelix.luan.data.model.RootCategory;
import cn.brilelix.luan.data.model.User;
import cn.brilelix.luan.data.server.FavouriteServer;
import cn.brilelix.luan.data.server.UserServer;
import cn.brilelix.luan.libs.tbswebview.X5WebView;
import cn.brilelix.luan.net.RetrofitUtil;
import cn.brilelix.luan.net.util.NetHelper;
import cn.brilelix.luan.ui.activity.base.BaseActivity;
import cn.brilelix.luan.ui.activity.base.BaseThemeActivity;
import cn.brilelix.luan.ui.activity.user.LoginActivity_;
import cn.brilelix.luan.ui.fragment.home.HomeFragment;
import cn.brilelix.luan.util.FontSize;
import cn.brilelix.luan.util.Loger;
import cn.brilelix.luan.util.Prefs_;
import cn.brilelix.luan.util.ShareSDKUtil;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;

/**
 * 内嵌 webView 页面
 */
@EActivity(R.layout.filechooser_layout)
@OptionsMenu(R.menu.webview_menu)
public class WebViewActivity extends BaseThemeActivity {

    @Extra
    String _url; //网页链接
    @Extra
    String _title; //网页标题
    @Extra
    String _date; //网页时间
    @Extra
    String _img; //网页图片
    /**
     * Stays 0 when the extra is absent. onBackPressed treats 0 as "not opened from a column".
     */
    @Extra
    int _columnId; //分类id

    @ViewById
    Toolbar toolbar;
    @ViewById
    X5WebView mWebView; //腾讯webView
    @ViewById
    FrameLayout container;
    @ViewById
    NumberProgressBar progressbar; //进度条
    @Pref
    Prefs_ myPrefs;
    @OptionsMenuItem(R.id.action_favourite)
    MenuItem favouriteMenu;

    private MyWebViewClient mMyWebViewClient; //自定义 webViewClient
    private MyWebChromeClient mMyWebChromeClient; //自定义 WebChromeClient
    private WebSettings webSetting; //WebSettings
    private FavouriteServer favouriteServer;
    private UserServer userServer;

    private FontChangeListener mFontChangeListener; //字体大小改变监听器

    /**
     * Written by onPageFinished and read by the interceptor built in setRetrofit. Requests
     * therefore carry the cookies of the last page that finished loading.
     */
    private String webCookies; //cookie
    /**
     * Rebuilt on every bridge call that submits data. submitMsg reads it only for payloads that
     * contain a "name" key.
     */
    private Retrofit retrofit;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFormat(PixelFormat.TRANSLUCENT);
        try {
            // Build.VERSION.SDK is a string, so it is parsed here. Any failure is logged and
            // leaves the window without the hardware-acceleration flag.
            if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.HONEYCOMB) {
                getWindow()
                        .setFlags(
                                android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                                android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
            Loger.e("权限获取出现异常-->>" + e.getMessage());
        }
        // Both servers are closed in onDestroy, so they must exist for the whole life of the
        // activity.
        favouriteServer = new FavouriteServer();
        userServer = new UserServer();
    }

    @AfterViews
    void setViews() {
        setToolBar(toolbar);
        // The clients and the JS bridge are installed before loadUrl, so the first page already
        // has them.
        setWebView();
        loadUrl();
        setWebBackListener(mBackListener);
    }

    private void loadUrl() {
        // An empty or missing URL shows a toast and loads nothing.
        if (TextUtils.isEmpty(_url)) {
            showToastInUI(R.string.url_error);
            return;
        }
        // Relative paths get the fixed portal base prefixed. The rewritten _url is the one later
        // used for favourites and for the same-host check in MyWebViewClient.
        if (!_url.startsWith("http"))
            _url = "http://www.portal.example/" + _url;
        Loger.d("load url is--->>>" + _url);
        mWebView.loadUrl(_url);
    }

    /**
     * WebView设置
     */
    private void setWebView() {
        webSetting = mWebView.getSettings();
        mMyWebViewClient = new MyWebViewClient();
        mWebView.setWebViewClient(mMyWebViewClient);
        mMyWebChromeClient = new MyWebChromeClient();
        mWebView.setWebChromeClient(mMyWebChromeClient);
        // Network images are loaded only when isShowPic() allows it; otherwise the web view blocks
        // them.
        if (isShowPic()) {
            webSetting.setBlockNetworkImage(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSetting.setMixedContentMode(-1);
            }
        } else {
            //禁止加载网络图片
            webSetting.setBlockNetworkImage(true);
        }
        // The page script reaches the bridge methods through the global name "Android".
        mWebView.addJavascriptInterface(new JavaScriptObject(), "Android");
        // The stored preference is an ordinal into FontSize.values(), so it must stay within that
        // array's range.
        webSetting.setTextSize(FontSize.values()[myPrefs.fontSize().get()].toTextSize());
        webSetting.setSavePassword(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The field is injected with the menu item and can be null, for instance if the menu has
        // no favourite item.
        if (favouriteMenu != null) {
            if (favouriteServer.existFavouriteInRealm(_url)) {
                favouriteMenu.setChecked(true);
                favouriteMenu.setIcon(R.drawable.ic_favourite_white_24dp);
            } else {
                favouriteMenu.setChecked(false);
                favouriteMenu.setIcon(R.drawable.ic_favourite_border_white_24dp);
            }
            // The favourite action is hidden when _date holds the "CancelFavourit" marker; for any
            // other value it is shown.
            favouriteMenu.setVisible(!"CancelFavourit".equals(_date));
        }
        return super.onCreateOptionsMenu(menu);
    }

    @OptionsItem(R.id.action_share)
    void share() {
        String title = mWebView.getTitle();
        // The title passed in the extra wins. The page's own title is used only when no extra was
        // given. The shared URL is the page currently shown, which can differ from _url after
        // navigation.
        String shareTitle = _title != null ? _title : title;
        String url = mWebView.getUrl();
        ShareSDKUtil.getInstance().showCustomShare(this, shareTitle, url);
    }

    @OptionsItem(R.id.action_favourite)
    void favourite() {
        if (_url == null || _url.length() == 0) {
            showToastInUI(R.string.url_error);
            return;
        }
        // The checked state is toggled first and then drives the icon and the storage change. A
        // favourite is stored with the current time and removed again by its _url.
        favouriteMenu.setChecked(!favouriteMenu.isChecked());
        if (favouriteMenu.isChecked()) {
            favouriteMenu.setIcon(R.drawable.ic_favourite_white_24dp);
            favouriteServer.addFavouriteToRealm(new Favourite(_title, _date, _img, _url, System.currentTimeMillis()));
        } else {
            favouriteMenu.setIcon(R.drawable.ic_favourite_border_white_24dp);
            favouriteServer.deleFavouriteFromRealm(_url);
        }
    }

    @OptionsItem(R.id.action_font)
    void font() {
        // The size is raised to next() of the stored level. The same next() ordinal is then saved,
        // so the preference and the web view agree. For example, a stored ordinal of 1 applies and
        // saves next() of level 1.
        webSetting.setTextSize(FontSize.values()[myPrefs.fontSize().get()].next().toTextSize());
        myPrefs.edit().fontSize().put(FontSize.values()[myPrefs.fontSize().get()].next().ordinal()).apply();
        if (mFontChangeListener != null)
            mFontChangeListener.onFontChangeListener();
    }

    /**
     * js交互监听
     */
    public class JavaScriptObject {
        @JavascriptInterface
        public int getUidFromAndroid() {
            // Returns 0 to the page when no user is stored.
            User user = userServer.queryUserFromRealm();
            return user == null ? 0 : user.getId();
        }

        /**
         * 参数1为JSON串
         * 参数2为请求路径
         * 参数3是否判断用户登录状态
         */
        @JavascriptInterface
        public void getJSONFromServiceUrlsIsLogin(String jsonData, String serviceUrls, String isLogin) {
            // Login is checked only when a payload is present and the flag is exactly "1". Any
            // other flag, or a null payload, submits directly.
            if (jsonData != null && "1".equals(isLogin)) {
                if (userServer.queryUserFromRealm() != null) {
                    setRetrofit();
                    submitMsg(jsonData, serviceUrls);
                } else {
                    // Nothing is submitted here; the login screen opens instead, and the page must
                    // call again afterwards.
                    openActivity(LoginActivity_.class);
                }
            } else {
                setRetrofit();
                submitMsg(jsonData, serviceUrls);
            }
        }

        /**
         * 参数1是JSON串，
         * 参数2是请求路径
         */
        @JavascriptInterface
        public void getJSONFromServiceUrls(String jsonData, String serviceUrls) {
            // With a payload, a stored user is required, and otherwise the login screen opens. A
            // null payload goes to submitMsg, where it fails the brace check and ends in
            // loadError.
            if (jsonData != null) {
                if (userServer.queryUserFromRealm() != null) {
                    setRetrofit();
                    submitMsg(jsonData, serviceUrls);
                } else {
                    openActivity(LoginActivity_.class);
                }
            } else {
                setRetrofit();
                submitMsg(jsonData, serviceUrls);
            }
        }

        private void setRetrofit() {
            retrofit = new RetrofitUtil().addIInterceptorListener(new RetrofitUtil.IInterceptorListener() {
                @Override
                public Response setResponse(Interceptor.Chain chain) throws IOException {
                    Request original = chain.request();
                    // Each request is tagged as an XMLHttpRequest and carries the web view's
                    // cookies; an empty header is sent when none were captured. The original
                    // method and body are kept.
                    Request request = original.newBuilder()
                            .header("X-Requested-With", "XMLHttpRequest")
                            .header("Cookie", webCookies == null ? "" : webCookies)
                            .method(original.method(), original.body())
                            .build();
                    Response response = chain.proceed(request);
                    int tryCount = 0;
                    // Failed responses are retried up to three more times. With four failures in a
                    // row, proceed runs four times and the last failed response is returned.
                    while (!response.isSuccessful() && tryCount < 3) {
                        tryCount++;
                        response = chain.proceed(request);
                    }
                    return response;
                }
            }).setConnectTimeout(5000).setReadTimeout(5000).setInterceptor(true).setRetrofit();
        }
    }

    /**
     * 提交信息到服务器
     */
    @Background
    void submitMsg(String param, String serviceUrls) {
        Loger.d("from html data->" + param);
        Loger.d("from html url->" + serviceUrls);
        final String url = "http://www.portal.example/" + serviceUrls;
        String basicResp = null;
        // Only a payload that starts with "{" and ends with "}" is posted. Anything else leaves
        // basicResp null and reports a failure.
        if (param != null && param.startsWith("{") && param.endsWith("}")) {
            Map<String, String> map = new HashMap<>();
            // A payload that starts with a resultList key sends just that one field, as a string.
            // If parsing fails, the error is reported and the empty map is still posted.
            if (param.startsWith("{\"resultList\"")) {
                try {
                    JSONObject json = new JSONObject(param);
                    map.put("resultList", json.optString("resultList"));
                } catch (JSONException e) {
                    loadError();
                    Loger.e("json parse error-->>" + e.getMessage());
                }
            } else {
                // Any other payload is read as a flat string map. For {"a":"1","b":"2"} that gives
                // two form fields, a=1 and b=2.
                Gson gson = new GsonBuilder().create();
                map = gson.fromJson(param, new TypeToken<Map<String, String>>() {
                }.getType());
            }
            // Payloads that contain a "name" key go through the cookie-forwarding instance built
            // by setRetrofit. All others use the app-wide App.mRetrofit.
            if (param.contains("\"name\":")) {
                basicResp = NetHelper.postByFieldMap(url, retrofit, map);
            } else {
                basicResp = NetHelper.postByFieldMap(url, App.mRetrofit, map);
            }
        }
        // An empty or null reply counts as a failure, and the page is not called back.
        if (TextUtils.isEmpty(basicResp)) {
            loadError();
            return;
        }
        refreshWebView(basicResp);
    }

    @UiThread
    void loadError() {
        // isDestroy is checked so that a reply arriving after the screen closed shows no toast.
        if (!isDestroy) {
            showToastInUI(R.string.submit_fail);
        }
    }

    @UiThread
    void refreshWebView(final String servData) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The reply is pasted into the script as it is, so it reaches androidDone as a
                    // JavaScript literal. JSON text arrives there as an object.
                    mWebView.loadUrl("javascript:androidDone(" + servData + ")");
                } catch (Exception e) {
                    Loger.e("JavaScriptObject", "调用失败");
                }
            }
        });
    }

    private BaseActivity.WebBackListener mBackListener = new BaseActivity.WebBackListener() {
        @Override
        public boolean onWebBackListener() {
            // Returns true when the web view went back in its own history. A false result lets the
            // back press act on the activity.
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            }
            return false;
        }
    };

    class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Mail, map and phone links are handed to other apps and never load in the web view.
            if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                return true;
            } else if (url.endsWith(".doc") || url.endsWith(".docx") || url.endsWith(".pdf")
                    || url.endsWith(".xls") || url.endsWith(".xlsx") || url.endsWith(".ppt")
                    || url.endsWith(".pptx") || url.endsWith(".rar") || url.endsWith(".zip")) {
                // Document and archive links open in an external viewer. If startActivity throws,
                // for instance when no app can handle the link, false lets the web view load it
                // itself.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } catch (Exception e) {
                    return false;
                }

            } else if (url.startsWith("http") && !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(_url).getHost())) {
                //外站链接用浏览器打开，不在带js接口的webView内加载
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            } else {
                // Same-host links, and any non-http link not matched above, load in this web view,
                // which keeps the JS bridge.
                webView.loadUrl(url);
                return true;
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            CookieManager cookieManager = CookieManager.getInstance();
            // Captured after every finished page, so the cookies follow the page the user is on.
            webCookies = cookieManager.getCookie(url);
            super.onPageFinished(webView, url);
        }
    }

    class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView webView, String title) {
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            if (progressbar != null) {
                progressbar.setProgress(newProgress);
                // The bar is shown while loading and hidden once the progress reaches 100.
                if (newProgress == 100) {
                    progressbar.setVisibility(View.GONE);
                } else {
                    progressbar.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // The onPause and onResume methods are found by name at run time. If a lookup or call
            // fails, the error is logged and the lifecycle goes on.
            Class wvCls = mWebView.getClass();
            Method method;
            method = wvCls.getMethod("onPause");
            method.invoke(mWebView, (Object[]) null);
        } catch (IllegalAccessException e) {
            Loger.e("webview Pause出现异常-->>" + e.getMessage());
        } catch (InvocationTargetException e) {
            Loger.e("webview Pause出现异常-->>" + e.getMessage());
        } catch (NoSuchMethodException e) {
            Loger.e("webview Pause出现异常-->>" + e.getMessage());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            Class wvCls = mWebView.getClass();
            Method method;
            method = wvCls.getMethod("onResume");
            method.invoke(mWebView, (Object[]) null);
        } catch (IllegalAccessException e) {
            Loger.e("webview Resume-->>" + e.getMessage());
        } catch (InvocationTargetException e) {
            Loger.e("webview Resume-->>" + e.getMessage());
        } catch (NoSuchMethodException e) {
            Loger.e("webview Resume-->>" + e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            // The web view is destroyed before the Realm instances are closed and before
            // super.onDestroy runs.
            mWebView.destroy();
        }
        mMyWebViewClient = null;
        mMyWebChromeClient = null;
        mFontChangeListener = null;
        favouriteServer.closeRealm();
        userServer.closeRealm();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (_columnId != 0) {
            // History inside the web view is used first; the screen is left only when there is no
            // page to go back to.
            if (mWebBackListener != null && mWebBackListener.onWebBackListener())
                return;
            int tag = 0;
            // Finds the position of the column in the selected category list. If the ids are [5,
            // 9, 12] and _columnId is 9, tag becomes 1. If the id is not found, tag stays 0, the
            // first tab.
            for (int i = 0; i < RootCategory.selectedCategoryList.size(); i++) {
                if (_columnId == RootCategory.selectedCategoryList.get(i).getId()) {
                    tag = i;
                    break;
                }
            }
            HomeFragment.tagIndex = tag;
            openActivity(MainActivity_.class);
            finish();
            overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_right_out_activity);
        } else {
            super.onBackPressed();
        }
    }

    public interface FontChangeListener {
        void onFontChangeListener();
    }
}
