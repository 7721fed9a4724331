/*
 * Extends the X5 SDK WebView and applies fixed settings on creation. These enable JavaScript,
 * including automatic window opening, file access, DOM storage, pinch zoom without on-screen
 * buttons, and pages laid out to fit the screen width.
 */
package cn.brilelix.luan.libs.tbswebview;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * 腾讯X5内核WebView
 */
public class X5WebView extends WebView {

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the layout-inflation constructor exists, so this view can be declared in XML but
        // not built with new X5WebView(context).
        initWebViewSettings();
    }

    private void initWebViewSettings() {
        WebSettings webSetting = getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        // Built-in zoom stays on for pinch gestures, while the on-screen zoom buttons are hidden.
        webSetting.setDisplayZoomControls(false);
        // With a wide viewport and overview mode, a page without its own viewport width is zoomed
        // out to fit the screen.
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setDomStorageEnabled(true);
    }
}
