/*
 * Shows the paged list of public-disclosure rules. loadData fetches one page off the main thread
 * and parseInfoSystems turns the reply into InfoSystem items on the UI thread. The inherited
 * refreshView then redraws the list. Page size and index come from the inherited mPageManager, and
 * mInfoSystems is the same list the adapter holds, so filling it in place is what makes rows
 * appear.
 */
package cn.brilelix.luan.ui.activity.information;

import android.text.TextUtils;

import cn.brilelix.luan.application.App;
import cn.brilelix.luan.R;
import cn.brilelix.luan.data.model.InfoSystem;
import cn.brilelix.luan.net.util.NetHelper;
import cn.brilelix.luan.ui.activity.base.BaseRecycleActivity;
import cn.brilelix.luan.ui.adapter.base.BaseAdapter;
import cn.brilelix.luan.ui.adapter.information.InfoSystemAdapter;
import cn.brilelix.luan.util.Loger;
import cn.brilelix.luan.util.MSaveList;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * des:公开制度, 条目由父类打开阅读页
 */
@EActivity(R.layout.activity_xrecycleview)
public class InfoSystemCZActivity extends BaseRecycleActivity {

    /**
     * Passed to the adapter by reference in setBaAdapter, so it is cleared and refilled, never
     * reassigned.
     */
    private List<InfoSystem> mInfoSystems = new MSaveList<>();

    @AfterViews
    void setViews() {
        setToolBar(toolbar, "信息公开制度");
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new InfoSystemAdapter(this, mInfoSystems);
    }

    @Background
    @Override
    protected void loadData() {
        Map<String, Object> params = new HashMap<>();
        params.put("siteId", 6789941L);
        params.put("pageSize", mPageManager.getPageSize());
        params.put("pageIndex", mPageManager.getPageIndex());
        String infoJson = NetHelper.getByFieldMap("http://www.portal.example/mobile/getPublicInstitution",
                App.mRetrofit, params);

        // A null or empty body counts as a failed request, and neither parsing nor refresh
        // happens.
        if (TextUtils.isEmpty(infoJson)) {
            loadError();
        } else {
            parseInfoSystems(infoJson);
            // Both calls are posted to the main thread in this order, so the list is filled before
            // the view refreshes.
            refreshView();
        }
    }

    @UiThread
    void parseInfoSystems(String servData) {
        List<InfoSystem> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(servData);
            if (!"0".equals("" + jsonObject.optInt("status"))) {
                jsonObject = jsonObject.optJSONObject("data");
                mPageManager.setPageCount(jsonObject.optInt("pageCount"));
                String dataJson = jsonObject.optString("data");
                list.addAll(new Gson().fromJson(dataJson, new TypeToken<List<InfoSystem>>() {
                }.getType()));
            } else {
                showToastInUI(jsonObject.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }

        // Page 0 replaces the rows and later pages append. After a JSON error the list is empty,
        // so a failed page 0 leaves no rows.
        if (mPageManager.getPageIndex() == 0)
            mInfoSystems.clear();
        mInfoSystems.addAll(list);
    }
}
