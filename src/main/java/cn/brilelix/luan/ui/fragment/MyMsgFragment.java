/*
 * Shows a fixed tab strip with one message list per entry in types, each list built for the userId
 * this fragment received as an argument. The setUpViews override runs the base setup, then the
 * theming step, then rebuilds the tabs.
 */
package cn.brilelix.luan.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;

import cn.brilelix.luan.R;
import cn.brilelix.luan.ui.fragment.base.BaseTabFragment;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;

@EFragment(R.layout.tablayout)
public class MyMsgFragment extends BaseTabFragment {
    public static final String TAG = MyMsgFragment.class.getName();

    @FragmentArg
    int userId;
    String[] types = new String[]{"全部","已回复", "未回复"
    };
    @Override
    protected void setUpViews() {
        super.setUpViews();
        setTabLayoutTheme();
        setTabFragment();
    }


    /**
     * Rebuilds every tab from scratch, and clearing first keeps a repeated setUpViews call from
     * stacking duplicate pages. Each list gets its tab position as index, so the third tab is
     * built with index 2.
     */
    private void setTabFragment() {
        if (mTabPageAdapter == null)return;
        mTabPageAdapter.clear();
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setPadding(0, 0, 0, 0);
        tabLayout.setBackgroundResource(R.color.colorWhite);
        for (int i = 0; i < types.length; i++) {
            MyMsgListFragment fragment = new MyMsgListFragment_();
            Bundle bundle = new Bundle();
            bundle.putInt(MyMsgListFragment_.INDEX_ARG, i);
            bundle.putInt(MyMsgListFragment_.USER_ID_ARG, userId);
            fragment.setArguments(bundle);
            mTabPageAdapter.addFragment(fragment, types[i]);
        }
        mTabPageAdapter.notifyDataSetChanged();
    }

}
