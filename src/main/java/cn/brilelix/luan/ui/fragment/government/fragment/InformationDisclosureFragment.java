/*
 * Tab host for information disclosure that fills its tab adapter with two pages titled from types.
 * setUpViews first runs the base setup, then styles the tab strip and builds the pages. Each page
 * gets an "index" argument equal to its position.
 */
package cn.brilelix.luan.ui.fragment.government.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.widget.LinearLayout;

import cn.brilelix.luan.R;
import cn.brilelix.luan.ui.fragment.base.BaseTabFragment;
import cn.brilelix.luan.ui.fragment.leader.LeaderWindowFragment;
import cn.brilelix.luan.util.DensityUtil;

import org.androidannotations.annotations.EFragment;

/**
 * 信息公开
 */

@EFragment(R.layout.tablayout)
public class InformationDisclosureFragment extends BaseTabFragment {

    public static final String TAG = LeaderWindowFragment.class.getName();
    String[] types = {"部门公开", "县区公开"};

    @Override
    protected void setUpViews() {
        super.setUpViews();
        setTabLayoutTheme();
        setTabFragment();
    }


    private void setTabFragment() {
        // Tab building is skipped when no adapter exists. Clearing first keeps a repeated
        // setUpViews from adding the tabs twice.
        if (mTabPageAdapter == null) return;
        mTabPageAdapter.clear();

        // The first child of a TabLayout is the strip that holds the tab views, so dividers set on
        // it appear between tabs.
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

        linearLayout.setDividerDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.tablayout_divider_vertical));
        // The 15 is converted with DensityUtil.dip2px before being used as divider padding.
        linearLayout.setDividerPadding(DensityUtil.dip2px(getActivity(), 15));
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setPadding(0, 0, 0, 0);
        tabLayout.setBackgroundResource(R.color.colorWhite);
        for (int i = 0; i < types.length; i++) {
            InformationDisclosureDepartmentListFragment departmentDisclosureFragment = new InformationDisclosureDepartmentListFragment_();
            Bundle bundle1 = new Bundle();
            bundle1.putInt("index", i);
            departmentDisclosureFragment.setArguments(bundle1);
            InformationDisclosureListFragment informationDisclosureListFragment = new InformationDisclosureListFragment_();
            Bundle bundle2 = new Bundle();
            bundle2.putInt("index", i);
            informationDisclosureListFragment.setArguments(bundle2);
            // Both fragments are built on each pass but only one is added: index 0 adds the
            // department list and index 1 adds the list fragment, giving exactly two tabs.
            if (i == 0) {
                mTabPageAdapter.addFragment(departmentDisclosureFragment, types[i]);
            } else if (i == 1) {
                mTabPageAdapter.addFragment(informationDisclosureListFragment, types[i]);
            }
        }
        mTabPageAdapter.notifyDataSetChanged();

    }

}
