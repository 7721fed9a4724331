/*
 * Fragment that shows the table list in a three-column grid and uses the _title argument to decide
 * how its adapter lays out rows.
 */
package cn.brilelix.luan.ui.fragment.government;

import android.support.v7.widget.GridLayoutManager;

import cn.brilelix.luan.R;
import cn.brilelix.luan.ui.adapter.base.BaseAdapter;
import cn.brilelix.luan.ui.fragment.base.BaseRecycleFragment;
import cn.brilelix.luan.ui.fragment.matrix.CountyHallFragment;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;

@EFragment(R.layout.xrecycleview)
public class TableListFragment extends BaseRecycleFragment {
    public static final String TITLE = "_title";
    public static final String TAG = CountyHallFragment.class.getName();
    List mList = new ArrayList();
    @FragmentArg
    String _title;

    @Override
    protected void loadData() {

    }

    @Override
    protected BaseAdapter setBaAdapter() {
        // _title must already be injected when this runs, because the adapter keeps the value it
        // is given at construction.
        return new TableListAdapter(getActivity(), mList, _title);
    }

    @Override
    protected void setAdapter() {
        // The grid manager is set before the base setAdapter runs, so the adapter is attached to a
        // three-column layout.
        xrecycleview.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        super.setAdapter();
    }

}
