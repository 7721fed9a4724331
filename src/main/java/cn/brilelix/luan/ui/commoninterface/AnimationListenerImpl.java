/*
 * Animation listener whose three callbacks only write a debug log, so subclasses can override just
 * the events they need.
 */
package cn.brilelix.luan.ui.commoninterface;

import android.view.animation.Animation;

import cn.brilelix.luan.util.Loger;

public class AnimationListenerImpl implements Animation.AnimationListener {

	@Override
	public void onAnimationStart(Animation animation) {
		Loger.d("onAnimationStart");
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		Loger.d("onAnimationEnd");
	}
	@Override
	public void onAnimationRepeat(Animation animation) {
		Loger.d("onAnimationRepeat");
	}

}
