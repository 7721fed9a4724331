/*
 * Shows government departments as a three-column grid. loadData runs off the main thread and
 * requests the department list for a fixed zone code. An empty response reports an error;
 * otherwise the text goes to parseMessages on the UI thread, followed by a refresh request. mList
 * is the same list the adapter was built with, so what parseMessages puts into it is what the grid
 * shows.
 */
package cn.brilelix.luan.ui.fragment.matrix;

import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;

import cn.brilelix.luan.R;
import cn.brilelix.luan.application.App;
import cn.brilelix.luan.net.util.NetHelper;
import cn.brilelix.luan.ui.adapter.base.BaseAdapter;
import cn.brilelix.luan.ui.fragment.base.BaseRecycleFragment;
import cn.brilelix.luan.ui.fragment.matrix.adapter.CountyHallDepartmentAdapter;
import cn.brilelix.luan.ui.fragment.matrix.model.CountyHallDepartment;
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
 * 部门大厅: 部门宫格, 点击由CountyHallDepartmentAdapter打开部门事项
 */
@EFragment(R.layout.xrecycleview)
public class CountyHallDepartmentFragment extends BaseRecycleFragment {
    public static final String TAG = CountyHallDepartmentFragment.class.getName();
    @FragmentArg
    String _title;

    List<CountyHallDepartment.DataBean> mList = new ArrayList<>();

    @Override
    protected BaseAdapter setBaAdapter() {
        return new CountyHallDepartmentAdapter(getActivity(), mList);
    }

    @Override
    protected void setAdapter() {
        // The grid layout manager is set before the base class attaches the adapter.
        xrecycleview.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        super.setAdapter();
    }

    @Override
    @Background
    protected void loadData() {
        Map<String, Object> params = new HashMap<>();
        params.put("zoneCode", "341500000000");
        String response = NetHelper.getByFieldMap("http://www.luan.gov.cn/mobile/specialColumn/getFwsxBmdwList", App.mRetrofit, params);
        if (TextUtils.isEmpty(response)) {
            loadError();
        } else {
            parseMessages(response);
            refreshView();
        }
    }

    @UiThread
    void parseMessages(String servData) {
        try {
            JSONObject object = new JSONObject(servData);
            // optInt yields 0 for a missing or non-numeric status, so such a response counts as a
            // failure: the desc text is toasted and mList keeps its old contents.
            if ("0".equals(object.optInt("status") + "")) {
                showToastInUI(getActivity(), object.optString("desc"));
                return;
            }
            // The response is mapped only when data is a JSON array, so getData() yields a list
            // and mList is replaced by it. Example: status 1 with two departments leaves mList
            // holding exactly those two.
            if (object.optJSONArray("data") != null) {
                CountyHallDepartment result = new Gson().fromJson(servData, CountyHallDepartment.class);
                mList.clear();
                mList.addAll(result.getData());
            }
        } catch (JSONException e) {
            // On malformed JSON the error is logged and mList is left as it was.
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }
}
