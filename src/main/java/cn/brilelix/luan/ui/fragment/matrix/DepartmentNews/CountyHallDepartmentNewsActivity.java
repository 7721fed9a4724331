/*
 * Hosts the department news screen: once views are bound it titles the toolbar and puts a news
 * list fragment into the container, passing the zone and department codes on as fragment
 * arguments.
 */
package cn.brilelix.luan.ui.fragment.matrix.DepartmentNews;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import cn.brilelix.luan.R;
import cn.brilelix.luan.ui.activity.base.BaseThemeActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_container)
public class CountyHallDepartmentNewsActivity extends BaseThemeActivity {
    @Extra
    String _title;
    @ViewById
    Toolbar toolbar;
    @Extra
    String _zonecode;
    @Extra
    String _deptcode;

    /**
     * Runs after the toolbar has been bound, so setToolBar gets a view and the extras are already
     * filled.
     */
    @AfterViews
    void setViews() {
        setToolBar(toolbar, _title);
        // The underscore subclass is used because it reads these arguments back into its fields
        // and runs loadData off the main thread.
        CountyHallDepartmentNewsFragment fragment = new CountyHallDepartmentNewsFragment_();
        Bundle bundle = new Bundle();
        // These keys must equal the fragment's argument keys, or the fragment sees null codes.
        bundle.putString("_zonecode", _zonecode);
        bundle.putString("_deptcode", _deptcode);
        fragment.setArguments(bundle);
        showFragment(R.id.container, fragment, CountyHallDepartmentNewsFragment.TAG);

    }
}
