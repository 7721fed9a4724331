/*
 * Builds a two-tab page on top of BaseTabFragment. After the base setUpViews it calls
 * setTabLayoutTheme and then fills mTabPageAdapter with one MatrixListFragment_ per entry in
 * types, giving each its tab position through the "index" argument.
 */
package cn.brilelix.luan.ui.fragment.matrix;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.widget.LinearLayout;

import cn.brilelix.luan.R;
import cn.brilelix.luan.ui.fragment.base.BaseTabFragment;
import cn.brilelix.luan.util.DensityUtil;

import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.fragment_matrix)
public class MatrixFragment extends BaseTabFragment {

    public static final String TAG = MatrixFragment.class.getName();

    @Override
    protected void setUpViews() {
        super.setUpViews();
        setTabLayoutTheme();
        setTabFragment();
    }

    /**
     * Tab类型：
     */
    String[] types = new String[]{"政务微信圈", "政务微博圈"};


    /**
     * tab 内容
     */
    private void setTabFragment() {
        // Everything below is skipped when no adapter exists.
        if (mTabPageAdapter != null) {
            mTabPageAdapter.clear();

            // A TabLayout's first child is the LinearLayout strip that holds the tab views, so its
            // dividers appear between tabs, inset 15dp (converted to px) at top and bottom.
            LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
            linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            linearLayout.setDividerDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.tablayout_divider_vertical));
            linearLayout.setDividerPadding(DensityUtil.dip2px(getActivity(), 15));
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setPadding(0, 0, 0, 0);
            tabLayout.setBackgroundResource(R.color.colorWhite);
            // Each pass builds two fragments with the same index but adds only one: fragment1 when
            // i is 0, fragment2 when i is 1, so tab 0 gets index 0 and tab 1 gets index 1.
            for (int i = 0; i < types.length; i++) {
                MatrixListFragment fragment1 = new MatrixListFragment_();
                Bundle bundle1 = new Bundle();
                bundle1.putInt("index", i);
                fragment1.setArguments(bundle1);

                MatrixListFragment fragment2 = new MatrixListFragment_();
                Bundle bundle2 = new Bundle();
                bundle2.putInt("index", i);
                fragment2.setArguments(bundle2);

                if (i == 0)
                    mTabPageAdapter.addFragment(fragment1, types[i]);
                else if (i == 1)
                    mTabPageAdapter.addFragment(fragment2, types[i]);
            }
            // Tells the pager the adapter's content changed after all tabs are added.
            mTabPageAdapter.notifyDataSetChanged();

        }
    }

}
