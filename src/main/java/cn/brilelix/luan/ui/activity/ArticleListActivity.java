/*
 * Shows a column's article list: titles the toolbar with the passed title and places an
 * ArticleFragment in the container, handing it the list URL and column id.
 */
package cn.brilelix.luan.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import cn.brilelix.luan.R;
import cn.brilelix.luan.ui.activity.base.BaseThemeActivity;
import cn.brilelix.luan.ui.fragment.ArticleFragment;
import cn.brilelix.luan.ui.fragment.ArticleFragment_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 栏目文章列表
 */
@EActivity(R.layout.activity_container)
public class ArticleListActivity extends BaseThemeActivity {
    @ViewById
    Toolbar toolbar;

    @Extra
    String title;
    @Extra
    String url;
    @Extra
    int id;

    @AfterViews
    void setViews() {
        setToolBar(toolbar, title);

        // Arguments are set before showFragment so the fragment can read the URL and column id
        // when it is created; a missing extra passes null or 0.
        ArticleFragment articleFragment = new ArticleFragment_();
        Bundle bundle = new Bundle();
        bundle.putString(ArticleFragment_.URL_ARG, url);
        bundle.putInt(ArticleFragment_.COLUMN_ID_ARG, id);
        articleFragment.setArguments(bundle);
        showFragment(R.id.container, articleFragment, ArticleFragment.TAG);
    }
}
