/*
 * Screen that titles its toolbar from a string resource and shows an
 * InformationDisclosureFragment_ in the container. It takes no extras.
 */
package cn.brilelix.luan.ui.fragment.government.activity;

import android.support.v7.widget.Toolbar;

import cn.brilelix.luan.R;
import cn.brilelix.luan.ui.activity.base.BaseThemeActivity;
import cn.brilelix.luan.ui.fragment.government.fragment.InformationDisclosureFragment;
import cn.brilelix.luan.ui.fragment.government.fragment.InformationDisclosureFragment_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 信息公开 (部门公开 / 县区公开)
 */
@EActivity(R.layout.activity_container)
public class InformationDisclosureActivity extends BaseThemeActivity {
    @ViewById
    Toolbar toolbar;

    /**
     * Called after the toolbar is bound. The fragment gets no arguments, and each call creates a
     * new instance.
     */
    @AfterViews
    void setViews() {
        setToolBar(toolbar, R.string.infomation);
        showFragment(R.id.container, new InformationDisclosureFragment_(), InformationDisclosureFragment.TAG);
    }
}
