/*
 * Fetches county or department hall entries from the government mobile endpoints and shows them in
 * a three-column grid. loadData, marked to run in the background, picks the endpoint from the
 * _title argument. It then calls loadError on an empty reply, or parseMessages followed by
 * refreshView. parseMessages, marked for the UI thread, turns the JSON data into CountyHall
 * objects and updates mList, which it shares with the adapter.
 */
package cn.brilelix.luan.ui.fragment.matrix;

import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;

import cn.brilelix.luan.R;
import cn.brilelix.luan.application.App;
import cn.brilelix.luan.net.util.NetHelper;
import cn.brilelix.luan.ui.adapter.base.BaseAdapter;
import cn.brilelix.luan.ui.fragment.base.BaseRecycleFragment;
import cn.brilelix.luan.ui.fragment.matrix.adapter.CountyHallAdapter;
import cn.brilelix.luan.util.Loger;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.xrecycleview)
public class CountyHallFragment extends BaseRecycleFragment {
    public static final String TAG = CountyHallFragment.class.getName();
    /**
     * Must be non-null by the time loadData runs, because loadData calls contains on it; the
     * subclass fills it from the arguments bundle.
     */
    @FragmentArg
    String _title;
    public static final String TITLE = "_title";

    /**
     * The adapter receives this same list, so parseMessages edits it in place rather than
     * replacing it.
     */
    List<CountyHall> mList = new ArrayList<>();

    @Override
    protected BaseAdapter setBaAdapter() {
        return new CountyHallAdapter(getActivity(), mList);
    }

    @Override
    protected void setAdapter() {
        xrecycleview.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        super.setAdapter();
    }

    @Override
    @Background
    protected void loadData() {
        String response = "";
        Map<String, Object> params = new HashMap<>();
        // For example "区县大厅" matches and requests getDocList with fixed site and column ids, while
        // "部门大厅" does not and requests the department list for a fixed zone code.
        if (_title.contains("区县")) {
            params.put("siteIds", 6789941L);
            params.put("columnIds", 6791221);
            response = NetHelper.getByFieldMap("http://www.luan.gov.cn/mobile/baseContent/getDocList", App.mRetrofit, params);
        } else {
            params.put("zoneCode", "341500000000");
            response = NetHelper.getByFieldMap("http://www.luan.gov.cn/mobile/specialColumn/getFwsxBmdwList", App.mRetrofit, params);
        }
        if (TextUtils.isEmpty(response)) {
            loadError();
        } else {
            parseMessages(response);
            refreshView();
        }
    }


    @UiThread
    void parseMessages(String json) {
        List<CountyHall> data = new ArrayList<>();
        try {
            JSONObject jsObject = new JSONObject(json);
            // A missing status reads as 0 and is handled like an explicit 0: the desc text is
            // toasted and no items are added.
            String s = "" + jsObject.optInt("status");
            if (!"0".equals(s)) {
                // Handles two reply shapes. When data is not an object, its text is parsed
                // directly as the list and paging is left alone. When it is an object, its inner
                // data holds the list and pageCount updates the page manager.
                if(jsObject.optJSONObject("data")==null){
                    Gson mGson = new Gson();
                    Type topListType = new TypeToken<List<CountyHall>>() {
                    }.getType();
                    List<CountyHall> list = mGson.fromJson(jsObject.optString("data"), topListType);
                    if (list != null) data.addAll(list);
                }else{
                    String dataStr = jsObject.optJSONObject("data").optString("data");
                    mPageManager.setPageCount(jsObject.optJSONObject("data").optInt("pageCount"));
                    Gson mGson = new Gson();
                    Type topListType = new TypeToken<List<CountyHall>>() {
                    }.getType();
                    List<CountyHall> list = mGson.fromJson(dataStr, topListType);
                    if (list != null) data.addAll(list);
                }
            } else {
                showToastInUI(getActivity(),jsObject.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // Page 0 replaces the list and later pages append: 9 items on page 0 and then 9 on page 1
        // leave 18. The clear also runs after a parse error, which leaves a first page empty.
        if (mPageManager.getPageIndex() == 0)
            mList.clear();
        mList.addAll(data);
    }


}
