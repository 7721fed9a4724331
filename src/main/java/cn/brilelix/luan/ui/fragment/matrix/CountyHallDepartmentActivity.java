/*
 * Hosts the department hall screen the same way as the county hall screen. setViews titles the
 * toolbar from the _title extra and shows a new CountyHallDepartmentFragment_ in the container.
 */
package cn.brilelix.luan.ui.fragment.matrix;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import cn.brilelix.luan.R;
import cn.brilelix.luan.ui.activity.base.BaseThemeActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 部门大厅
 */
@EActivity(R.layout.activity_container)
public class CountyHallDepartmentActivity extends BaseThemeActivity {
    @ViewById
    Toolbar toolbar;

    @Extra
    String _title;

    @AfterViews
    void setViews() {
        setToolBar(toolbar, _title);

        CountyHallDepartmentFragment departmentFragment = new CountyHallDepartmentFragment_();
        Bundle bundle = new Bundle();
        // The title is stored under CountyHallFragment.TITLE rather than a key of the department
        // fragment, so both hall screens pass their title under one argument key.
        bundle.putString(CountyHallFragment.TITLE, _title);
        departmentFragment.setArguments(bundle);
        showFragment(R.id.container, departmentFragment, CountyHallDepartmentFragment.TAG);
    }
}
