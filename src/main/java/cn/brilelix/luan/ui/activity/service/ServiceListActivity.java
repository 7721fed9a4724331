/*
 * Hosts a ServiceListFragment for the _url extra under a toolbar titled with _title; both extras
 * are filled in before setViews runs.
 */
package cn.brilelix.luan.ui.activity.service;

import android.support.v7.widget.Toolbar;

import cn.brilelix.luan.R;
import cn.brilelix.luan.ui.activity.base.BaseThemeActivity;
import cn.brilelix.luan.ui.fragment.service.ServiceListFragment;
import cn.brilelix.luan.ui.fragment.service.ServiceListFragment_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 服务目录 (ServiceMoreInfoFragmentAdapter打开本站链接)
 */
@EActivity(R.layout.activity_container)
public class ServiceListActivity extends BaseThemeActivity {
    @ViewById
    Toolbar toolbar;

    @Extra
    String _title;
    @Extra
    String _url;
    @Extra
    String _date;

    @AfterViews
    void setViews() {
        setToolBar(toolbar, _title);
        // The URL reaches the fragment only through this builder argument; if the caller gave no
        // _url, the field is still null here.
        ServiceListFragment serviceListFragment = ServiceListFragment_.builder()._url(_url).build();
        showFragment(R.id.container, serviceListFragment, ServiceListFragment.TAG);
    }
}
