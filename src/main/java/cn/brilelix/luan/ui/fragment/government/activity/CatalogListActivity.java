/*
 * Shows the information-disclosure catalog list. The toolbar takes the _title extra, and a new
 * CatalogListFragment_ gets _url and _title as arguments before it is placed in the container.
 */
package cn.brilelix.luan.ui.fragment.government.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import cn.brilelix.luan.R;
import cn.brilelix.luan.ui.activity.base.BaseThemeActivity;
import cn.brilelix.luan.ui.fragment.government.fragment.CatalogListFragment;
import cn.brilelix.luan.ui.fragment.government.fragment.CatalogListFragment_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 信息公开目录
 */
@EActivity(R.layout.activity_container)
public class CatalogListActivity extends BaseThemeActivity {
    @ViewById
    Toolbar toolbar;

    @Extra
    String _url;
    @Extra
    String _title;

    /**
     * Runs once the toolbar is bound, since setToolBar receives that field.
     */
    @AfterViews
    void setViews() {
        setToolBar(toolbar, _title);

        CatalogListFragment fragment = new CatalogListFragment_();
        // Arguments use the same "_url" and "_title" keys; the values may be null if the launching
        // intent did not carry them.
        Bundle bundle = new Bundle();
        bundle.putString("_url", _url);
        bundle.putString("_title", _title);
        fragment.setArguments(bundle);
        showFragment(R.id.container, fragment, CatalogListFragment.TAG);
    }
}
