/*
 * Loads the news of one department in one zone into the inherited recycler list. loadData runs on
 * a background thread and requests a page with the zone and department codes as query fields; an
 * empty reply ends in loadError. Otherwise parseMessages fills mList, the list the adapter also
 * holds, on the UI thread, and refreshView redraws it. Page index 0 clears the list first, so a
 * refresh replaces the items and later pages append to them.
 */
package cn.brilelix.luan.ui.fragment.matrix.DepartmentNews;

import android.text.TextUtils;

import cn.brilelix.luan.R;
import cn.brilelix.luan.application.App;
import cn.brilelix.luan.net.util.NetHelper;
import cn.brilelix.luan.ui.adapter.base.BaseAdapter;
import cn.brilelix.luan.ui.fragment.base.BaseRecycleFragment;
import cn.brilelix.luan.ui.fragment.matrix.adapter.CountyHallDepartmentNewsAdapter;
import cn.brilelix.luan.ui.fragment.matrix.model.CountyHallDepartmentNews;
import cn.brilelix.luan.util.Loger;

import com.google.gson.Gson;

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

/**
 * 部门新闻
 */
@EFragment(R.layout.xrecycleview)
public class CountyHallDepartmentNewsFragment extends BaseRecycleFragment {

    @FragmentArg
    String _zonecode;
    @FragmentArg
    String _deptcode;

    public static final String TAG = CountyHallDepartmentNewsFragment.class.getName();
    public static final String TITLE = "部门新闻";
    /**
     * The adapter is given this same list instance, so changes made here show up on the next
     * refresh.
     */
    List<CountyHallDepartmentNews.DataBeanX.DataBean> mList = new ArrayList<>();

    @Override
    protected BaseAdapter setBaAdapter() {
        return new CountyHallDepartmentNewsAdapter(getActivity(), mList);
    }

    @Override
    protected void setAdapter() {
        super.setAdapter();
    }

    @Override
    @Background
    protected void loadData() {

        Map<String, Object> map = new HashMap<>();
        // The codes come from the fragment arguments and are null if none were passed.
        map.put("ssqdZoneCode", _zonecode);
        map.put("ssqdDeptCode", _deptcode);
        String serData = NetHelper.getByFieldMap("http://www.county-portal.example/mobile/specialColumn/getFwsxSsqdPage",
                App.mRetrofit, map);
        // A null or empty reply leaves the list unchanged and hands control to loadError.
        if (TextUtils.isEmpty(serData)) {
            loadError();
            return;
        }
        parseMessages(serData);
        // parseMessages is queued on the UI thread before refreshView, so the list is filled
        // before the redraw.
        refreshView();
    }

    @UiThread
    void parseMessages(String servData) {
        try {
            JSONObject object = new JSONObject(servData);
            // optInt yields 0 when "status" is absent, so a missing status is treated the same as
            // status 0: the "desc" text is shown and the list is left as it is.
            if ("0".equals(object.optInt("status") + "")) {
                showToastInUI(getActivity(), object.optString("desc"));
                return;
            }
            // The reply is parsed twice: JSONObject checks for a "data" object, then Gson maps the
            // whole string to the model.
            if (object.optJSONObject("data") != null) {
                CountyHallDepartmentNews result = new Gson().fromJson(servData, CountyHallDepartmentNews.class);
                // Index 0 is the first page, whose items replace the old ones instead of being
                // appended.
                if (mPageManager.getPageIndex() == 0) {
                    mList.clear();
                }
                mList.addAll(result.getData().getData());
            }
        } catch (JSONException e) {
            // A JSON parse failure is only logged; refreshView still runs on the unchanged list.
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }
}
