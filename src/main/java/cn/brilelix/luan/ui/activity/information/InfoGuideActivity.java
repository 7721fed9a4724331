/*
 * Shows the public-information guide: a toolbar with the guide title and a WebviewFragment in the
 * container, pointed at the guide page for the organ in _organId.
 */
package cn.brilelix.luan.ui.activity.information;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import cn.brilelix.luan.R;
import cn.brilelix.luan.ui.activity.base.BaseThemeActivity;
import cn.brilelix.luan.ui.fragment.WebviewFragment;
import cn.brilelix.luan.ui.fragment.WebviewFragment_;
import cn.brilelix.luan.util.Loger;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 政务公开指南。
 */
@EActivity(R.layout.activity_container)
public class InfoGuideActivity extends BaseThemeActivity {

	@ViewById Toolbar toolbar;

	@Extra Long _organId;

	@AfterViews
	void setViews(){

		setToolBar(toolbar, R.string.info_guide);

		WebviewFragment webviewFragment = new WebviewFragment_();
		Bundle bundle = new Bundle();

		bundle.putString("_title", getString(R.string.info_guide));

		// A null _organId falls back to 2681503, so the URL always carries an organId. For
		// example, _organId 42 ends the URL with organId=42.
		bundle.putString("_url", "http://www.gov-portal.example/mobile/getPublicGuide?siteId=6789941&organId="
										 + (_organId != null ? _organId : 2681503L));
		bundle.putString("_date", "CancelFavourit");
		Loger.d(bundle);
		webviewFragment.setArguments(bundle);
		//添加碎片
		showFragment(R.id.container, webviewFragment, WebviewFragment.TAG);
	}


}
