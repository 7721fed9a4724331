/*
 * Lists service catalog entries from _url page by page and splits them into middle categories,
 * whose url starts with MIDDLE_URL, and end items. Tapping a middle category pushes a nested
 * ServiceListFragment for that entry's url and id; other items go to the base class handler. When
 * id is non-zero, the first page is cached through ServCatServer under parentId = id, and setViews
 * shows that cache before any network result arrives.
 */
package cn.brilelix.luan.ui.fragment.service;

import android.text.TextUtils;
import android.view.View;

import cn.brilelix.luan.R;
import cn.brilelix.luan.application.App;
import cn.brilelix.luan.data.model.ServCat;
import cn.brilelix.luan.data.server.ServCatServer;
import cn.brilelix.luan.net.util.NetHelper;
import cn.brilelix.luan.ui.adapter.base.BaseAdapter;
import cn.brilelix.luan.ui.adapter.service.ServiceListFragmentAdapter;
import cn.brilelix.luan.ui.fragment.base.BaseRecycleFragment;
import cn.brilelix.luan.util.Loger;
import cn.brilelix.luan.util.MSaveList;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务目录列表: 本站(portal)链接为中间类别, 其余为办事项(打开阅读页)
 */
@EFragment(R.layout.xrecycleview)
public class ServiceListFragment extends BaseRecycleFragment {
    public static final String TAG = ServiceListFragment.class.getName();
    public static final String MIDDLE_URL = "http://www.portal.example/";

    @FragmentArg
    String _url;
    /**
     * Stays 0 when no argument is given, and 0 turns off both the cached display and the cache
     * write.
     */
    @FragmentArg
    int id;

    private List<ServCat> servCats = new MSaveList<>();
    private ServCatServer servCatServer;
    /**
     * Holds parentId only when id is non-zero. The cache query here and the delete in
     * parseServCats both use it only under that same condition, so the key is always present when
     * they run.
     */
    private Map<String, Object> map = new HashMap<>();

    @AfterViews
    void setViews() {
        setBackground(R.color.colorWhite);
        if (servCatServer == null) {
            servCatServer = new ServCatServer();
        }
        // Cached rows, if any, are shown at once and the loading buffer is hidden; the adapter's
        // middle mode follows the first cached row.
        if (id != 0) {
            map.put("parentId", id);
            List<ServCat> list = servCatServer.queryServCatsFromRealm(map);
            if (!list.isEmpty()) {
                showView(buffer, View.GONE);
                ((ServiceListFragmentAdapter) mBaseAdapter).setMiddle(list.get(0).isMiddle());
                servCats.clear();
                servCats.addAll(list);
                refreshView();
            }
        }
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new ServiceListFragmentAdapter(getActivity(), servCats, false);
    }

    @Override
    @Background
    protected void loadData() {
        String servData = NetHelper.getNoFieldPages(_url, App.mRetrofit, mPageManager.getPageSize(), mPageManager.getPageIndex());
        if (TextUtils.isEmpty(servData)) {
            // An empty response counts as an error only when nothing is on screen; when cached or
            // earlier rows are shown, the failure is silent.
            if (servCats.isEmpty()) {
                loadError();
            }
            return;
        }
        parseServCats(servData);
        refreshView();
    }

    @UiThread
    void parseServCats(String servData) {
        List<ServCat> list = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(servData);
            if (!"0".equals("" + object.optInt("status"))) {
                Type type = new TypeToken<List<ServCat>>() {
                }.getType();
                // Two response shapes are accepted. In one, data is a bare array with no page
                // count. In the other, data is an object whose pageCount feeds the page manager
                // and whose own data field holds the array.
                if (object.optJSONObject("data") == null) {
                    list = new Gson().fromJson(object.optString("data"), type);
                } else {
                    JSONObject data = object.optJSONObject("data");
                    mPageManager.setPageCount(data.optInt("pageCount"));
                    list = new Gson().fromJson(data.optString("data"), type);
                }
            } else {
                showToastInUI(getActivity(), object.optString("desc"));
                return; //出错时保留已显示和缓存的类别
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
            return;
        }
        for (ServCat servCat : list) {
            // Example: a url made of MIDDLE_URL followed by "svc/list" marks the row as middle; a
            // null url, or one on another host, does not.
            servCat.setMiddle(servCat.getUrl() != null && servCat.getUrl().startsWith(MIDDLE_URL));
            if (id != 0) {
                servCat.setParentId(id);
            }
        }
        // Page index 0 means a fresh first page: old rows are dropped and the adapter's middle
        // mode is taken from the first new row. The mode is left unchanged when that page is
        // empty.
        if (mPageManager.getPageIndex() == 0) {
            servCats.clear();
            if (!list.isEmpty() && mBaseAdapter != null) {
                ((ServiceListFragmentAdapter) mBaseAdapter).setMiddle(list.get(0).isMiddle());
            }
        }
        servCats.addAll(list);
        // Only the first page is written to the cache, replacing the rows stored for this
        // parentId, so the cache never holds later pages.
        if (mPageManager.getPageIndex() == 0 && id != 0) {
            servCatServer.deleServCatsFromRealm(map);
            servCatServer.addServCatsToRealms(servCats);
        }
    }

    //中间类别在本页打开下一级, 办事项交给父类打开阅读页
    @Override
    public void onAdapterItemClickListen(Object obj) {
        ServCat servCat = (ServCat) obj;
        if (servCat.isMiddle()) {
            // The tag includes the category id, so each nested level gets its own back-stack tag.
            // The child receives the category id as its own id, which enables its cache when that
            // id is non-zero.
            ServiceListFragment fragment = ServiceListFragment_.builder()._url(servCat.getUrl()).id(servCat.getId()).build();
            showFragmentCanBackStack(R.id.container, getActivity(), fragment, TAG + servCat.getId());
        } else {
            super.onAdapterItemClickListen(obj);
        }
    }

    @Override
    public void onDestroy() {
        // servCatServer is created in setViews, so it can still be null here if the views were
        // never set up.
        if (servCatServer != null) {
            servCatServer.closeRealm();
        }
        super.onDestroy();
    }
}
