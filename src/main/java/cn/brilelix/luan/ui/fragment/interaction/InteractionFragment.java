/*
 * Hosts the interaction section as tabs. setUpViews lets the base tab fragment prepare its views,
 * applies the tab theme, and then fills the page adapter with one child list fragment per title in
 * types. Every child except the survey list receives userId and its tab position as index.
 */
package cn.brilelix.luan.ui.fragment.interaction;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.widget.LinearLayout;

import cn.brilelix.luan.R;
import cn.brilelix.luan.ui.fragment.base.BaseTabFragment;
import cn.brilelix.luan.util.DensityUtil;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;

@EFragment(R.layout.tablayout_match)
public class InteractionFragment extends BaseTabFragment {
	public static final String TAG = InteractionFragment.class.getName();

	@FragmentArg
	int userId;
	/**
	 * Tab titles in display order; the loop below adds one tab only for positions 0 to 4, so a
	 * title added here without a matching branch gets no tab.
	 */
	String[] types = new String[] { "部门信箱", "百姓畅言", "意见征集", "在线调查", "在线访谈" };

	@Override
	protected void setUpViews() {
		super.setUpViews();
		setTabLayoutTheme();
		setTabFragment();
	}

	private void setTabFragment() {
		// Nothing is built until the base class has an adapter; clearing it first stops repeated
		// calls from stacking duplicate tabs.
		if (mTabPageAdapter == null) {
			return;
		}
		mTabPageAdapter.clear();
		// The first child of the TabLayout is cast to the LinearLayout that holds the tabs, so
		// vertical dividers can be drawn between them with 15dp of padding converted to pixels.
		LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
		linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
		linearLayout.setDividerDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.tablayout_divider_vertical));
		linearLayout.setDividerPadding(DensityUtil.dip2px(getActivity(), 15));

		tabLayout.setTabMode(TabLayout.MODE_FIXED);
		tabLayout.setPadding(0, 0, 0, 0);
		tabLayout.setBackgroundResource(R.color.colorWhite);
		for (int i = 0; i < types.length; i++) {
			DepartmentListFragment dep = DepartmentListFragment_.builder().index(i).userId(userId).build();
			SpeakListFragment speak = SpeakListFragment_.builder().index(i).userId(userId).build();
			CollectionListFragment col = CollectionListFragment_.builder().index(i).userId(userId).build();
			// The survey list is built without userId or index, so neither field is set from its
			// arguments.
			OnlineSurveyListFragment survey = OnlineSurveyListFragment_.builder().build();
			OnlineListFragment online = OnlineListFragment_.builder().index(i).userId(userId).build();
			if (i == 0) {
				mTabPageAdapter.addFragment(dep, types[i]);
			} else if (i == 1) {
				mTabPageAdapter.addFragment(speak, types[i]);
			} else if (i == 2) {
				mTabPageAdapter.addFragment(col, types[i]);
			} else if (i==3){
				mTabPageAdapter.addFragment(survey, types[i]);
			}else if (i==4){
				mTabPageAdapter.addFragment(online, types[i]);
			}
		}
		// 通知TabPageAdapter已经改变
		mTabPageAdapter.notifyDataSetChanged();
	}
}
