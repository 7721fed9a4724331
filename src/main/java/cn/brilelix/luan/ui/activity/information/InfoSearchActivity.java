/*
 * Opens a search screen by placing an InfoSearchFragment in the container. Its arguments hold the
 * organ name and id, class ids, category id, and a date range from ten years ago to today. Missing
 * extras are replaced with defaults before the bundle is built, so each key always gets a value.
 */
package cn.brilelix.luan.ui.activity.information;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import cn.brilelix.luan.R;
import cn.brilelix.luan.ui.activity.base.BaseThemeActivity;
import cn.brilelix.luan.ui.fragment.information.InfoSearchFragment;
import cn.brilelix.luan.ui.fragment.information.InfoSearchFragment_;
import cn.brilelix.luan.util.Loger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_container)
public class InfoSearchActivity extends BaseThemeActivity {

	@ViewById Toolbar toolbar;

//部门id列表(用英文号隔开)
	@Extra String _classIds;
//类别id
	@Extra String _catId;
	@Extra String _className;

	@Extra Long    _organId;
	@Extra String _organName;

	private String _startDate;
	private String _endDate;

	@AfterViews
	void setViews(){
		initVariable();

		// When _className is given, it replaces the default search title.
		setToolBar(toolbar, _className == null ? getString(R.string.info_search) : _className);

		_organName = _organName == null ? getString(R.string.default_organ_name) : _organName;
		InfoSearchFragment searchFragment = new InfoSearchFragment_();

		Bundle bundle = new Bundle();
		bundle.putString("_organName", _organName);
		bundle.putString("_startDate", _startDate);
		bundle.putString("_endDate", _endDate);

		// Null ids become empty strings, so each of these keys always holds a non-null string.
		bundle.putString("_classIds", _classIds == null ? "" : _classIds);
		bundle.putString("_catId", _catId == null ? "" : _catId);

		// A null _organId is replaced by 2681503 before unboxing, since putLong takes a primitive
		// and a null Long would throw.
		bundle.putLong("_organId", _organId == null ? 2681503L : _organId);

		Loger.d(bundle);
		searchFragment.setArguments(bundle);
		//添加碎片
		showFragment(R.id.container, searchFragment, InfoSearchFragment.TAG);
	}

	private void initVariable(){
		Calendar calendar = Calendar.getInstance();
		// Pattern yyyy-M-d does not zero-pad, so month 3 day 5 prints as -3-5. The end date is
		// formatted before the Calendar moves back ten years, so both strings share month and day,
		// except that a leap-day start is pinned to the last day of February.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d", Locale.CHINA);
		_endDate = format.format(calendar.getTime());
		calendar.add(Calendar.YEAR , -10);
		_startDate = format.format(calendar.getTime());
	}

	/**
	 * These key names equal the string literals put into the bundle above.
	 */
	public static final String END_DATE  = "_endDate";
	public static final String START_DATE= "_startDate";
	public static final String CLASSIDS  = "_classIds";
	public static final String CATID     = "_catId";
}
