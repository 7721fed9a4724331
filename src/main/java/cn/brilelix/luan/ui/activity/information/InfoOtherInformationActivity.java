/*
 * Hub screen for one organ's public information. The toolbar shows the organ name followed by a
 * label, and each tapped entry opens another screen, passing _organId and, for search, theme and
 * collocation, also _organName. setViews runs after the views are bound and hides the
 * directlyDepartments row and the line view.
 */
package cn.brilelix.luan.ui.activity.information;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import cn.brilelix.luan.R;
import cn.brilelix.luan.ui.activity.base.BaseThemeActivity;
import cn.brilelix.luan.util.Loger;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_info_otherinformation)
public class InfoOtherInformationActivity extends BaseThemeActivity {

  @ViewById Toolbar           toolbar;
  @ViewById RelativeLayout          directlyDepartments;
  @ViewById(R.id.info_collocation_line) View line;

  @Extra Long _organId;
  @Extra String _organName;

  @AfterViews
  void setViews(){

    setToolBar(toolbar, _organName + getString(R.string.infomation));

    // GONE removes the row from the layout, while the line is INVISIBLE and still takes up its
    // space.
    directlyDepartments.setVisibility(View.GONE);

    line.setVisibility(View.INVISIBLE);
  }

  @Click(R.id.search)
  public void search(View view){
    // These keys match InfoSearchActivity's _organId and _organName extras; a null value is still
    // put into the map.
    Map<String, Object> map = new HashMap<>();
    map.put("_organId", _organId);
    map.put("_organName", _organName);
    Loger.d(map);
    openActivity(InfoSearchActivity_.class, map);
  }

  @Click(R.id.system)
  public void system(View view){
    // Opens the system screen with no extras, so it receives no organ id.
    openActivity(InfoSystemCZActivity_.class);
  }

  @Click(R.id.guide)
  public void guide(View view){
    openActivity(InfoGuideActivity_.class, "_organId", _organId);
  }

  @Click(R.id.annualReport)
  public void annualReport(View view){
    openActivity(InfoAnnualReportActivity_.class, "_organId", _organId);
  }

  @Click(R.id.theme)
  public void theme(View view){
    Map<String, Object> map = new HashMap<>();
    map.put("_organId", _organId);
    map.put("_organName", _organName);
    Loger.d(map);
    openActivity(InfoThemeActivity_.class, map);
  }

  @Click(R.id.collocation)
  public void collocation(View view){
    Map<String, Object> map = new HashMap<>();
    map.put("_organId", _organId);
    map.put("_organName", _organName);
    Loger.d(map);
    openActivity(InfoCollocationActivity_.class, map);
  }
}
