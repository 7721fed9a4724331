/*
 * Builds the two-tab leader screen. After the base class sets up its views, it styles the tab
 * strip and fills the page adapter with one list fragment per entry of types. Each list fragment
 * gets its position as the index argument, which selects the group of leaders it shows.
 */
package cn.brilelix.luan.ui.fragment.leader;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.widget.LinearLayout;

import cn.brilelix.luan.R;
import cn.brilelix.luan.ui.fragment.base.BaseTabFragment;
import cn.brilelix.luan.util.DensityUtil;

import org.androidannotations.annotations.EFragment;

/**
 * 领导之窗详情主界面
 */
@EFragment(R.layout.tablayout)
public class LeaderWindowFragment extends BaseTabFragment {
    public static final String TAG = LeaderWindowFragment.class.getName();

    /**
     * Tab titles in display order. A title's position becomes its page's index argument:
     * LeaderWindowListFragment shows the first group for 0 and the second group for any other
     * value.
     */
    String[] types = {"市委领导", "市政府领导"};

    @Override
    protected void setUpViews() {
        // The tab work below depends on mTabPageAdapter, and setTabFragment does nothing while
        // that adapter is null.
        super.setUpViews();
        setTabLayoutTheme();
        setTabFragment();
    }

    private void setTabFragment() {
        if (mTabPageAdapter != null) {
            // Clearing first means a repeated setUpViews call, such as after the view is
            // recreated, does not add duplicate pages.
            mTabPageAdapter.clear();

            // The cast treats child 0 of the TabLayout as the LinearLayout holding the tabs.
            // SHOW_DIVIDER_MIDDLE draws dividers only between tabs, and 15 dp is converted to
            // pixels for the divider padding.
            LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
            tabStrip.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            tabStrip.setDividerDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.tablayout_divider_vertical));
            tabStrip.setDividerPadding(DensityUtil.dip2px(getActivity(), 15));
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setPadding(0, 0, 0, 0);
            tabLayout.setBackgroundResource(R.color.colorWhite);

            for (int i = 0; i < types.length; i++) {
                LeaderWindowListFragment listFragment = LeaderWindowListFragment_.builder().index(i).build();

                LeaderWindowListFragment leaderWindowFragment = LeaderWindowListFragment_.builder().index(i).build();
                if (i == 0) {
                    mTabPageAdapter.addFragment(listFragment, types[i]);
                } else if (i == 1) {
                    mTabPageAdapter.addFragment(leaderWindowFragment, types[i]);
                }
            }
            // Notifies once, after both pages have been added.
            mTabPageAdapter.notifyDataSetChanged();
        }
    }
}
