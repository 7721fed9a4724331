/*
 * Displays a web page in an embedded WebView and exposes a JavaScript bridge named Android,
 * through which the page can read the user id and ask the app to post form data to the portal
 * server. Page loads pass through MyWebViewClient: mail, map, phone, document and other-host links
 * go to outside apps, and same-host links stay in the view. onPageFinished stores the page cookies
 * that later posts send along. A bridge call builds a Retrofit client carrying those cookies;
 * submitMsg then posts in the background and passes the reply to the page's androidDone function
 * on the UI thread. Menu items share the page, toggle a stored favourite and step the saved font
 * size.
 */
package cn.brilelix.luan.ui.fragment;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;

import cn.brilelix.luan.R;
import cn.brilelix.luan.application.App;
import cn.brilelix.luan.data.model.Favourite;
import cn.brilelix.luan.data.model.User;
import cn.brilelix.luan.data.server.FavouriteServer;
import cn.brilelix.luan.data.server.UserServer;
import cn.brilelix.luan.libs.tbswebview.X5WebView;
import cn.brilelix.luan.net.RetrofitUtil;
import cn.brilelix.luan.net.util.NetHelper;
import cn.brilelix.luan.ui.activity.base.BaseActivity;
import cn.brilelix.luan.ui.activity.user.LoginActivity_;
import cn.brilelix.luan.ui.fragment.base.BaseFragment;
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
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;

@EFragment(R.layout.fragment_webview)
@OptionsMenu(R.menu.webview_menu)
public class WebviewFragment extends BaseFragment {

    public final static String TAG = WebviewFragment.class.getName();
    /**
     * The first four keys match the names of the _url, _title, _date and _img argument fields
     * below.
     */
    public static final String URL = "_url";
    public static final String TITLE = "_title";
    public static final String DATE = "_date";
    public static final String IMG = "_img";
    public static final String COLUMN_ID = "_columnId";
    /**
     * When _date equals this value, the favourite menu item is hidden.
     */
    public static final String CANCEL_FAVOURIT = "CancelFavourit";

    @ViewById
    X5WebView mWebView;
    @ViewById
    NumberProgressBar progressbar;

    /**
     * Page address. loadUrl treats a value not starting with http as a path on the portal server
     * and rewrites this field to the full address.
     */
    @FragmentArg
    String _url;
    @FragmentArg
    String _title;
    @FragmentArg
    String _date;
    @FragmentArg
    String _img;
    @Pref
    Prefs_ myPrefs;
    /**
     * Bound to the options menu item. It can be null before the menu exists, which
     * onCreateOptionsMenu checks.
     */
    @OptionsMenuItem(R.id.action_favourite)
    MenuItem favouriteMenu;

    private WebSettings webSetting;
    private MyWebViewClient mMyWebViewClient;
    private MyWebChromeClient mMyWebChromeClient;
    private FontChangeListener mFontChangeListener;
    /**
     * Cookies of the last finished page, sent as the Cookie header by the bridge's HTTP client; an
     * empty header is sent until a page has finished.
     */
    private String webCookies;
    private FavouriteServer favouriteServer;
    private UserServer userServer;
    /**
     * Rebuilt by setRetrofit on each bridge call; submitMsg uses it when the posted data contains
     * a name field.
     */
    private Retrofit retrofit;

    public void setFontChangeListener(FontChangeListener fontChangeListener) {
        mFontChangeListener = fontChangeListener;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets a translucent pixel format and hardware acceleration on the host activity's window.
        // The SDK string parse is wrapped, so a failure is only logged.
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        try {
            if (Integer.parseInt(android.os.Build.VERSION.SDK)>= Build.VERSION_CODES.HONEYCOMB){
                getActivity().getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

            }
        } catch (Exception e) {
            Loger.e("权力获取出现异常-->>"+e.getMessage());
        }
        // Both servers are created here and closed in onDestroy.
        favouriteServer = new FavouriteServer();
        userServer = new UserServer();
    }

    /**
     * Registered with the host activity so Back first steps through the WebView history. It
     * returns false, leaving Back to the activity, when there is no view or no history.
     */
    private BaseActivity.WebBackListener mBackListener = new BaseActivity.WebBackListener() {
        @Override
        public boolean onWebBackListener() {
            if (mWebView != null)
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                    return true;
                }
            return false;
        }
    };

    @AfterViews
    void setViews() {
        // Settings, clients and the bridge are installed before the first load, so the very first
        // page already goes through them.
        setWebView();
        loadUrl();
        ((BaseActivity) getActivity()).setWebBackListener(mBackListener);
    }

    private void loadUrl() {
        if (TextUtils.isEmpty(_url)) {
            showToastInUI(getActivity(), R.string.url_error);
            return;
        }
        // For example, _url news/1.html becomes the portal base address plus news/1.html. Anything
        // starting with http, including https, is loaded unchanged.
        if (!_url.startsWith("http")) {
            _url = "http://www.city-portal.example/" + _url;
        }
        Loger.d("load url is--->>>" + _url);
        mWebView.loadUrl(_url);
    }

    private void setWebView() {
        webSetting = mWebView.getSettings();
        mMyWebViewClient = new MyWebViewClient();
        mWebView.setWebViewClient(mMyWebViewClient);
        mMyWebChromeClient = new MyWebChromeClient();
        mWebView.setWebChromeClient(mMyWebChromeClient);

        // When pictures are enabled, network images load and, from Lollipop on, mixed content mode
        // -1 is set; otherwise network images are blocked.
        if (isShowPic(getActivity())) {
            webSetting.setBlockNetworkImage(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSetting.setMixedContentMode(-1);
            }
        } else {
            webSetting.setBlockNetworkImage(true);
        }
        // Exposes JavaScriptObject to page scripts as window.Android; only its methods marked
        // JavascriptInterface can be called.
        mWebView.addJavascriptInterface(new JavaScriptObject(), "Android");
        // The stored font-size preference is an ordinal into FontSize.
        webSetting.setTextSize(FontSize.values()[myPrefs.fontSize().get()].toTextSize());
    }

    @OptionsItem(R.id.action_share)
    void share() {
        // The title argument, when present, takes the place of the page title. The shared link is
        // the current page address, which can differ from _url after navigation.
        String title = mWebView.getTitle();
        if (_title != null)
            title = _title;
        String url = mWebView.getUrl();
        ShareSDKUtil.getInstance().showCustomShare(getActivity(), title, url);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (favouriteMenu != null) {
            // The checked state and icon show whether _url is already stored as a favourite.
            if (favouriteServer.existFavouriteInRealm(_url)) {
                favouriteMenu.setChecked(true);
                favouriteMenu.setIcon(R.drawable.ic_favourite_white_24dp);
            } else {
                favouriteMenu.setChecked(false);
                favouriteMenu.setIcon(R.drawable.ic_favourite_border_white_24dp);
            }
            favouriteMenu.setVisible(!CANCEL_FAVOURIT.equals(_date));
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @OptionsItem(R.id.action_favourite)
    void favourite() {
        if (_url == null || _url.length() == 0) {
            showToastInUI(getActivity(), R.string.url_error);
            return;
        }
        // The checked flag is flipped first, then read, to decide between adding and removing. An
        // unchecked item becomes checked and stores a Favourite stamped with the current time.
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
        // Both lines compute next() from the same stored ordinal, so the text size applied and the
        // ordinal saved agree. On the second line, get still returns the old value because put
        // happens after it.
        webSetting.setTextSize(FontSize.values()[myPrefs.fontSize().get()].next().toTextSize());
        myPrefs.edit().fontSize().put(FontSize.values()[myPrefs.fontSize().get()].next().ordinal()).apply();
        // Lets the host bring other pages in line with the new size.
        if (mFontChangeListener != null)
            mFontChangeListener.onFontChangeListener();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // webSetting is null until setWebView runs, so visibility changes before then are ignored.
        // When the page becomes visible, it picks up a size changed elsewhere.
        if (isVisibleToUser && webSetting != null) {
            setFont();
        }
    }

    public void setFont() {
        webSetting.setTextSize(FontSize.values()[myPrefs.fontSize().get()].toTextSize());
    }

    public class JavaScriptObject {
        @JavascriptInterface
        public int getUidFromAndroid() {
            // Returns 0 when no user is stored.
            User user = userServer.queryUserFromRealm();
            if (user == null)
                return 0;
            else
                return user.getId();
        }

        @JavascriptInterface
        public void getJSONFromServiceUrlsIsLogin(String data, String url, String isLogin) {
            // Posts right away when there is no data or isLogin is anything other than 1.
            // Otherwise a stored user is needed; without one, the login screen opens instead of
            // posting.
            if (data == null || !"1".equals(isLogin)) {
                setRetrofit();
                submitMsg(data, url);
            } else
            if (userServer.queryUserFromRealm() != null) {
                setRetrofit();
                submitMsg(data, url);
            } else
                openActivity(LoginActivity_.class, getActivity());
        }

        @JavascriptInterface
        public void getJSONFromServiceUrls(String data, String url) {
            // Like the method above, except a stored user is needed whenever data is given.
            if (data == null) {
                setRetrofit();
                submitMsg(data, url);
            } else if (userServer.queryUserFromRealm() != null) {
                setRetrofit();
                submitMsg(data, url);
            } else
                openActivity(LoginActivity_.class, getActivity());
        }

        private void setRetrofit() {
            // Each call replaces the shared retrofit field with a client that adds the
            // XMLHttpRequest header and the latest page cookies, with 5-second connect and read
            // timeouts.
            retrofit = new RetrofitUtil().addIInterceptorListener(new RetrofitUtil.IInterceptorListener() {
                @Override
                public Response setResponse(Interceptor.Chain chain) throws IOException {
                    Request request = chain.request();
                    request = request.newBuilder()
                            .header("X-Requested-With",
                                    "XMLHttpRequest")
                            .header("Cookie", webCookies == null ? "" : webCookies)
                            .method(request.method(), request.body())
                            .build();

                    Response response = chain.proceed(request);
                    int tryCount = 0;
                    // An unsuccessful response is retried up to 3 more times, so there are at most
                    // 4 attempts. The last response is returned whatever its status.
                    while (!response.isSuccessful() && tryCount < 3) {
                        tryCount++;
                        // retry the request
                        response = chain.proceed(request);
                    }
                    return response;
                }
            })
            .setConnectTimeout(5000).setReadTimeout(5000).setInterceptor(true).setRetrofit();


        }
    }

    @Background
    void submitMsg(String datas, String urls) {
        String backData = null;
        Loger.d("from html data->" + datas);
        Loger.d("from html url->" + urls);
        // The relative url from the page is appended to the portal base address.
        String url = "http://www.city-portal.example/" + urls;
        // Only data that looks like a JSON object is posted. Anything else, null included, leaves
        // backData null and ends in loadError.
        if (datas != null && datas.startsWith("{") && datas.endsWith("}")) {
            Map<String, String> map = new HashMap<>();
            // A payload starting with resultList is sent as one field holding that value as a
            // string. Any other object is parsed as a flat string-to-string map.
            if (datas.startsWith("{\"resultList\"")) {
                try {
                    JSONObject jsonObject = new JSONObject(datas);
                    map.put("resultList", jsonObject.optString("resultList"));
                } catch (JSONException e) {
                    loadError();
                    Loger.e("json parse error-->>" + e.getMessage());
                }

            } else {
                Gson gson = new GsonBuilder().create();
                map = gson.fromJson(datas, new TypeToken<Map<String, String>>() {
                }.getType());
            }

            // Payloads containing a name field go through the cookie-carrying client from
            // setRetrofit; the rest use the app-wide client.
            if (datas != null && datas.contains("\"name\":"))
                backData = NetHelper.postByFieldMap(url, retrofit, map);
            else
                backData = NetHelper.postByFieldMap(url, App.mRetrofit, map);

        }
        // An empty or missing reply shows a failure toast; otherwise the reply is handed to the
        // page.
        if (TextUtils.isEmpty(backData)) {
            loadError();
            return;
        } else
            refreshWebView(backData);
    }

    @UiThread
    void loadError() {
        // The toast is skipped once isDestroy is set.
        if (!isDestroy)
            showToastInUI(getActivity(), R.string.submit_fail);
    }

    @UiThread
    void refreshWebView(final String servData) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The reply is inserted unchanged as the argument of androidDone, so it has to
                    // be a valid JavaScript expression, such as a JSON object.
                    mWebView.loadUrl("javascript:androidDone(" + servData + ")");
                } catch (Exception e) {
                    Loger.e("JavaScriptObject", "调用失败");
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the visible fragment handles Back; hiding it clears the listener so a hidden page's
        // history is not stepped through.
        if (!hidden)
            ((BaseActivity) getActivity()).setWebBackListener(mBackListener);
        else
            ((BaseActivity) getActivity()).setWebBackListener(null);
    }

    class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // mailto, geo and tel links go to system apps.
            if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                return true;
            } else if (url.endsWith(".doc") || url.endsWith(".docx") || url.endsWith(".pdf")
                    || url.endsWith(".xls") || url.endsWith(".xlsx")
                    || url.endsWith(".ppt") || url.endsWith(".pptx")
                    || url.endsWith(".rar") || url.endsWith(".zip")) {
                // Document and archive links open in an outside viewer. If starting that fails,
                // false lets the WebView handle the link itself.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    return false;
                }
                return true;
            } else if (url.startsWith("http") && !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(_url).getHost())) {
                //外站链接用浏览器打开，不在带js接口的webView内加载
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            }

            // Same-host links, and non-http links not matched above, load in this view. Returning
            // true after loadUrl marks the load as handled here.
            view.loadUrl(url);
            return true;

        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            CookieManager cookieManager = CookieManager.getInstance();
            // Cookies for the finished page are kept for the bridge's next server post.
            webCookies = cookieManager.getCookie(url);
            super.onPageFinished(view, url);

        }
    }

    class MyWebChromeClient extends WebChromeClient {
        /**
         * Page titles are ignored.
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (progressbar != null) {
                progressbar.setProgress(newProgress);
                // The bar hides at 100 and shows again for any lower value, so each new load makes
                // it visible.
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
            // onPause and onResume are reached through reflection, and any lookup or call failure
            // is only logged.
            Method method = mWebView.getClass().getMethod("onPause");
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
            Method method = mWebView.getClass().getMethod("onResume");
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
        // The WebView is destroyed, the clients and listener are dropped, and then both servers
        // are closed before the superclass runs.
        if (mWebView != null)
            mWebView.destroy();
        mMyWebViewClient = null;
        mMyWebChromeClient = null;
        mFontChangeListener = null;
        favouriteServer.closeRealm();
        userServer.closeRealm();
        super.onDestroy();
    }

    public interface FontChangeListener {
        void onFontChangeListener();
    }
}
