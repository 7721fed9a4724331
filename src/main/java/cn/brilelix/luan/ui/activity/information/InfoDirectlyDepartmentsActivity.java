/*
 * Lists departments or organs in a RecyclerView and lets the user drill down. With a _departmentId
 * it loads the organs under that category; otherwise it loads the top catalog of the given or
 * default organ. The request runs in the background, and parseinfoDirectlyDepartments fills the
 * shared list on the main thread before refreshView. Tapping an item that has an id reopens this
 * same screen for that department. An item without an id opens InfoOtherInformationActivity_ for
 * its organ.
 */
package cn.brilelix.luan.ui.activity.information;

import android.text.TextUtils;

import cn.brilelix.luan.R;
import cn.brilelix.luan.application.App;
import cn.brilelix.luan.data.model.InfoDirectlyDepartment;
import cn.brilelix.luan.net.util.NetHelper;
import cn.brilelix.luan.ui.activity.base.BaseRecycleActivity;
import cn.brilelix.luan.ui.adapter.base.BaseAdapter;
import cn.brilelix.luan.ui.adapter.information.InfoDirectlyDepartmentsAdapter;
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
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * des:直属部门
 */
@EActivity(R.layout.activity_xrecycleview)
public class InfoDirectlyDepartmentsActivity extends BaseRecycleActivity {

    /**
     * Shared with the adapter and updated in place, so the adapter always sees the current rows.
     */
    private List<InfoDirectlyDepartment> infoDirectlyDepartments = new MSaveList<>();

    @Extra
    Long _departmentId;
    @Extra
    String _departmentName;
    @Extra
    Long _organId;

    @AfterViews
    void setViews() {
        setNoMoreFooter();
        // The title falls back to a fixed string when no department name was passed, as on the
        // top-level screen.
        setToolBar(toolbar, _departmentName == null ?
                getString(R.string.other_department) : _departmentName);
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new InfoDirectlyDepartmentsAdapter(this, infoDirectlyDepartments);
    }

    @Background
    @Override
    protected void loadData() {
        String url;
        // A department id selects the category endpoint and takes priority; _organId is used only
        // for the top catalog.
        if (_departmentId != null) {
            url = "http://www.portal.example/mobile/getOrganListByCatId?siteId=6789941&catId=" + _departmentId;
        } else {
            url = "http://www.portal.example/mobile/getPublicTopCatalog?organId="
                    + (_organId != null ? _organId : 2681503L);
        }
        String infoJson = NetHelper.getNoField(url, App.mRetrofit);

        if (TextUtils.isEmpty(infoJson)) {
            loadError();
        } else {
            parseinfoDirectlyDepartments(infoJson);
            refreshView();
        }
    }

    @UiThread
    void parseinfoDirectlyDepartments(String servData) {
        List<InfoDirectlyDepartment> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(servData);
            // Any status other than 0 is success; 0 or a missing status shows desc as a toast.
            if (!"0".equals("" + jsonObject.optInt("status"))) {
                String dataJson = jsonObject.optString("data");
                list.addAll(new Gson().fromJson(dataJson, new TypeToken<List<InfoDirectlyDepartment>>() {
                }.getType()));
            } else {
                showToastInUI(jsonObject.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }

        // Only a non-empty result replaces the list; there is no paging here, so an empty reply
        // keeps what was already shown.
        if (!list.isEmpty())
            infoDirectlyDepartments.clear();
        infoDirectlyDepartments.addAll(list);
    }

    @Override
    public void onAdapterItemClickListen(Object object) {
        // The cast requires the clicked object to be an InfoDirectlyDepartment.
        InfoDirectlyDepartment directlyDepartment = (InfoDirectlyDepartment) object;
        // A non-null id marks a department. The map keys match this activity's extra names, so the
        // new instance loads that department and shows its name as the title.
        if (directlyDepartment.getId() != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("_departmentName", directlyDepartment.getName());
            params.put("_departmentId", directlyDepartment.getId());
            Loger.d(params);
            openActivity(InfoDirectlyDepartmentsActivity_.class, params);
        } else {
            // Without an id, the row is treated as an organ, and its name and organ id are passed
            // on.
            Map<String, Object> params = new HashMap<>();
            params.put("_organName", directlyDepartment.getName());
            params.put("_organId", directlyDepartment.getOrganId());
            Loger.d(params);
            openActivity(InfoOtherInformationActivity_.class, params);
        }
    }
}
