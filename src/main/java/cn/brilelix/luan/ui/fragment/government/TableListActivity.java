/*
 * Screen that shows a toolbar titled with the _title extra and places a TableListFragment in its
 * container. It passes the same title on so the list can choose how its rows look.
 */
package cn.brilelix.luan.ui.fragment.government;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import cn.brilelix.luan.R;
import cn.brilelix.luan.ui.activity.base.BaseThemeActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_container)
public class TableListActivity extends BaseThemeActivity {
    @ViewById
    Toolbar toolbar;

    @Extra
    String _title;

    @AfterViews
    void setViews() {
        setToolBar(toolbar, _title);

        // The "_title" key matches the argument that the fragment subclass reads into its own
        // _title.
        TableListFragment tableListFragment = new TableListFragment_();
        Bundle bundle = new Bundle();
        bundle.putString("_title", _title);
        tableListFragment.setArguments(bundle);
        showFragment(R.id.container, tableListFragment, TableListFragment.TAG);

    }


}
