/*
 * ViewPager page-change listener whose callbacks only log a debug message; the service adapter
 * subclasses it and overrides onPageSelected to move its dots.
 */
package cn.brilelix.luan.ui.commoninterface;

import android.support.v4.view.ViewPager;

import cn.brilelix.luan.util.Loger;

public class OnPageChangeListenerImpl implements ViewPager.OnPageChangeListener {

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		Loger.d("onPageScrolled");
		
	}

	@Override
	public void onPageSelected(int arg0) {
		Loger.d("onPageSelected");
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		Loger.d("onPageScrollStateChanged");
	}

}
