/*
 * Web page screen that reuses WebViewActivity with its own layout, then retitles the toolbar with
 * the passed _title.
 */
package cn.brilelix.luan.ui.activity;

import cn.brilelix.luan.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

/**
 * 内嵌 webView 页面：同WebViewActivity，标题为传入的_title，无分享、收藏、字体菜单
 */
@EActivity(R.layout.webview_new_activity_layout)
public class WebViewNewActivity extends WebViewActivity {

    @AfterViews
    @Override
    void setViews() {
        super.setViews();
        setToolBar(toolbar, _title);
    }
}
