/*
 * Paged list of online surveys on top of BaseRecycleFragment. loadData fetches the page that
 * mPageManager points to, and parseMessages turns the JSON into OnlineSurvey.DataBeanX.DataBean
 * items and adds them to surveys, which OnlineSurveyListAdapter displays. refreshView then updates
 * the list. Page 0 replaces the list, while later pages extend it.
 */
package cn.brilelix.luan.ui.fragment.interaction;

import android.text.TextUtils;

import cn.brilelix.luan.R;
import cn.brilelix.luan.application.App;
import cn.brilelix.luan.net.util.NetHelper;
import cn.brilelix.luan.ui.adapter.base.BaseAdapter;
import cn.brilelix.luan.ui.fragment.base.BaseRecycleFragment;
import cn.brilelix.luan.ui.fragment.interaction.adapter.OnlineSurveyListAdapter;
import cn.brilelix.luan.ui.fragment.interaction.model.OnlineSurvey;
import cn.brilelix.luan.util.Loger;
import cn.brilelix.luan.util.MSaveList;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.frgment_collection_list)
public class OnlineSurveyListFragment extends BaseRecycleFragment {
	public static final String TAG = OnlineSurveyListFragment.class.getName();
	@FragmentArg
	int userId;
	@FragmentArg
	int index;
	/**
	 * Shared with the adapter created in setBaAdapter, so this list is exactly what the screen
	 * shows.
	 */
	private List<OnlineSurvey.DataBeanX.DataBean>  surveys = new MSaveList<>();
	@Override
	protected BaseAdapter setBaAdapter() {
		return new OnlineSurveyListAdapter(getActivity(), surveys);
	}

	@Override
	@Background
	protected void loadData() {
		String url = "http://www.city-portal.example/mobile/getSurveyThemePagination?columnIds=6807111,6807121,6807171&columnId=6807111&siteId=6807051&isPublish=1";
		int pageSize = mPageManager.getPageSize(); // 每页数量
		int pageIndex = mPageManager.getPageIndex(); // 页码从0开始
		String result = NetHelper.getNoFieldPages(url, App.mRetrofit, pageSize, pageIndex);
		// A null or empty body goes to loadError, and the existing items stay as they are.
		if (TextUtils.isEmpty(result)) {
			loadError();
			return;
		}
		parseMessages(result);
		refreshView();
	}

	@UiThread
	void parseMessages(String result) {
		List<OnlineSurvey.DataBeanX.DataBean> beans = new ArrayList<OnlineSurvey.DataBeanX.DataBean>();
		try {
			JSONObject obj = new JSONObject(result);
			int status = obj.optInt("status");
			// optInt gives 0 for a missing or non-numeric status, so such replies also show desc
			// as a toast and add nothing.
			if ("0".equals("" + status)) {
				showToastInUI(getActivity(), obj.optString("desc"));
			} else {
				JSONObject data = obj.optJSONObject("data");
				// The page count from the reply is stored before the items are parsed.
				mPageManager.setPageCount(data.optInt("pageCount"));
				String dataJson = data.optString("data");
				Gson gson = new Gson();
				Type type = new TypeToken<List<OnlineSurvey.DataBeanX.DataBean>>() {
				}.getType();
				// The items arrive as a JSON string inside data.data, and Gson parses that string
				// into the nested DataBean type.
				beans.addAll(gson.fromJson(dataJson, type));
			}
		} catch (JSONException e) {
			Loger.e("json parse error-->>" + e.getMessage());
		}
		// Page 0 clears the list even when nothing was parsed; for example, a reply with status 0
		// to the first page leaves the list empty, while page 1 appends to page 0's items.
		if (mPageManager.getPageIndex() == 0) {
			surveys.clear();
		}

		surveys.addAll(beans);
	}

	@Override
	protected void setUpViews() {
		super.setUpViews();
	}

}
