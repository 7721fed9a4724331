/*
 * Paged list of online items on top of BaseRecycleFragment. loadData fetches the page that
 * mPageManager points to, and parseMessages turns the JSON into Online objects and adds them to
 * onlines, which OnlineListAdapter displays. refreshView then updates the list. Page 0 replaces
 * the list, while later pages extend it.
 */
package cn.brilelix.luan.ui.fragment.interaction;

import android.text.TextUtils;

import cn.brilelix.luan.R;
import cn.brilelix.luan.application.App;
import cn.brilelix.luan.net.util.NetHelper;
import cn.brilelix.luan.ui.adapter.base.BaseAdapter;
import cn.brilelix.luan.ui.fragment.base.BaseRecycleFragment;
import cn.brilelix.luan.ui.fragment.interaction.adapter.OnlineListAdapter;
import cn.brilelix.luan.ui.fragment.interaction.model.Online;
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

@EFragment(R.layout.frgment_online_list)
public class OnlineListFragment extends BaseRecycleFragment {
	public static final String TAG = OnlineListFragment.class.getName();
	@FragmentArg
	int userId;
	@FragmentArg
	int index;
	/**
	 * The same list is handed to the adapter in setBaAdapter, so changes here are what the list
	 * shows.
	 */
	private List<Online>  onlines = new MSaveList<>();
	@Override
	protected BaseAdapter setBaAdapter() {
		return new OnlineListAdapter(getActivity(), onlines);
	}

	@Override
	@Background
	protected void loadData() {
		String url = "http://www.city-portal.example/mobile/specialColumn/getInterviewPage?columnId=6792831&siteId=6789941&typecode=interviewInfo&isPublish=1";
		int pageSize = mPageManager.getPageSize(); // 每页数量
		int pageIndex = mPageManager.getPageIndex(); // 页码从0开始
		String result = NetHelper.getNoFieldPages(url, App.mRetrofit, pageSize, pageIndex);
		// A null or empty body ends the load through loadError and leaves the current items
		// untouched.
		if (TextUtils.isEmpty(result)) {
			loadError();
			return;
		}
		parseMessages(result);
		refreshView();
	}

	@UiThread
	void parseMessages(String result) {
		List<Online> beans = new ArrayList<Online>();
		try {
			JSONObject obj = new JSONObject(result);
			int status = obj.optInt("status");
			// optInt returns 0 when status is absent or not a number, so a missing status also
			// takes the toast branch and adds no items.
			if ("0".equals("" + status)) {
				showToastInUI(getActivity(), obj.optString("desc"));
			} else {
				JSONObject data = obj.optJSONObject("data");
				mPageManager.setPageCount(data.optInt("pageCount"));
				String dataJson = data.optString("data");
				Gson gson = new Gson();
				Type type = new TypeToken<List<Online>>() {
				}.getType();
				beans.addAll(gson.fromJson(dataJson, type));
			}
		} catch (JSONException e) {
			Loger.e("json parse error-->>" + e.getMessage());
		}
		// On page 0 the old items are cleared even when beans is empty, so a status 0 reply to the
		// first page leaves an empty list; on page 2 the new items are appended after those of
		// pages 0 and 1.
		if (mPageManager.getPageIndex() == 0) {
			onlines.clear();
		}

		onlines.addAll(beans);
	}

	@Override
	protected void setUpViews() {
		super.setUpViews();
	}
}
