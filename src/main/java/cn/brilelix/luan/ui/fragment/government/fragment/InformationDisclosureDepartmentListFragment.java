/*
 * Shows a paged list of departments fetched from a fixed endpoint. The page size and index from
 * mPageManager are sent with each request. loadData fetches in the background and posts
 * parseMessages, which rebuilds informationList on the UI thread, and then posts refreshView.
 * informationList is the list the adapter receives in setBaAdapter, so its contents are what the
 * list shows.
 */
package cn.brilelix.luan.ui.fragment.government.fragment;

import android.text.TextUtils;

import cn.brilelix.luan.R;
import cn.brilelix.luan.application.App;
import cn.brilelix.luan.net.util.NetHelper;
import cn.brilelix.luan.ui.adapter.base.BaseAdapter;
import cn.brilelix.luan.ui.fragment.base.BaseRecycleFragment;
import cn.brilelix.luan.ui.fragment.government.adapter.InformationDisclosureDepartmentListAdapter;
import cn.brilelix.luan.ui.fragment.government.model.InformationDepartmentListBean;
import cn.brilelix.luan.util.Loger;
import cn.brilelix.luan.util.MSaveList;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.xrecycleview)
public class InformationDisclosureDepartmentListFragment extends BaseRecycleFragment {

  public static final String TAG = InformationDisclosureDepartmentListFragment.class.getName();

  private List mList = new MSaveList();

  /**
   * This is the adapter's backing list. It is cleared and appended in place, never reassigned, so
   * the adapter keeps seeing updates.
   */
  private List<InformationDepartmentListBean.DataBean> informationList = new MSaveList<>();

  @Override
  protected BaseAdapter setBaAdapter() {
    return new InformationDisclosureDepartmentListAdapter(getActivity(), informationList);
  }

  @Override
  @Background
  protected void loadData() {
    String url = "http://www.gov-portal.example/mobile/getOrgans?siteId=6789941&parentId=6608161";

    // The size and index from mPageManager go with the request, so each call asks for one page.
    String servData = NetHelper.getNoFieldPages(url, App.mRetrofit, mPageManager.getPageSize(), mPageManager.getPageIndex());
    // A null or empty response ends in loadError without touching the list.
    if (TextUtils.isEmpty(servData)) {
      loadError();
      return;
    }
    // Parsing and refreshing are posted to the UI thread in this order, so the redraw follows the
    // list update.
    parseMessages(servData);

    refreshView();
  }

  @Override
  protected void setUpViews() {
    super.setUpViews();
  }

  @UiThread
  void parseMessages(String servData) {
    // Rows are gathered in a local list first, so the clear-and-append below runs even when
    // parsing fails or the status is 0.
    List<InformationDepartmentListBean.DataBean> list = new ArrayList<>();
    try {
      JSONObject object = new JSONObject(servData);
      // A missing or non-numeric "status" reads as 0 and shows the "desc" text. Any other value,
      // for example 1, is parsed as data.
      if (!"0".equals("" + object.optInt("status"))) {
        Gson gson = new Gson();
        InformationDepartmentListBean bean = gson.fromJson(servData, InformationDepartmentListBean.class);
        list.addAll(bean.getData());
      } else
        showToastInUI(getActivity(), object.optString("desc"));
    } catch (JSONException e) {
      Loger.e("json parse error-->>" + e.getMessage());
    }
    // Page 0 replaces the list, so a failed first-page parse leaves it empty. On later pages a
    // failed parse adds nothing and keeps the existing rows.
    if (mPageManager.getPageIndex() == 0)
      informationList.clear();
    informationList.addAll(list);
  }


}
