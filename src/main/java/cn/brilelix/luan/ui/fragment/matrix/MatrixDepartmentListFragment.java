/*
 * Shows a paged list of collection items from a fixed column of the government mobile site.
 * loadData, marked for a background thread, asks NetHelper.getNoFieldPages for the page size and
 * index held by mPageManager. It then calls loadError on an empty reply, or parseMessages and
 * refreshView otherwise. parseMessages, marked for the UI thread, reads pageCount and the item
 * list from the data object and updates the collections list the adapter was given.
 */
package cn.brilelix.luan.ui.fragment.matrix;

import android.text.TextUtils;

import cn.brilelix.luan.R;
import cn.brilelix.luan.application.App;
import cn.brilelix.luan.net.util.NetHelper;
import cn.brilelix.luan.ui.adapter.base.BaseAdapter;
import cn.brilelix.luan.ui.fragment.base.BaseRecycleFragment;
import cn.brilelix.luan.ui.fragment.interaction.adapter.CollectionListAdapter;
import cn.brilelix.luan.ui.fragment.interaction.model.Collection;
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
public class MatrixDepartmentListFragment extends BaseRecycleFragment {
    public static final String TAG = MatrixDepartmentListFragment.class.getName();
    @FragmentArg
    int userId;
    @FragmentArg
    int index;

    /**
     * The adapter is built from this instance, so it is cleared and refilled in place, never
     * reassigned.
     */
    private List<Collection.DataBeanX.DataBean> collections = new MSaveList<>();

    @Override
    protected BaseAdapter setBaAdapter() {
        return new CollectionListAdapter(getActivity(),collections);
    }

    @Override
    protected void setUpViews() {
        super.setUpViews();

    }

    @Override
    @Background
    protected void loadData() {
        // Column, site and publish flag are fixed in the URL; only the page size and index change
        // between calls.
        String response = NetHelper.getNoFieldPages("http://www.luan.gov.cn/mobile/specialColumn/getCollectInfoPage?columnId=6792791&siteId=6789941&isPublish=1", App.mRetrofit,  mPageManager.getPageSize(), mPageManager.getPageIndex());
        if (TextUtils.isEmpty(response)) {
            loadError();
        } else {
            parseMessages(response);
            refreshView();
        }
    }


    /**
     * 解析返回的数据
     */
    @UiThread
    void parseMessages(String json) {
        List<Collection.DataBeanX.DataBean> data = new ArrayList<>();
        try {
            JSONObject jsObject = new JSONObject(json);
            String s = "" + jsObject.optInt("status");
            // A status of 0, or a missing status, counts as failure and shows the desc text as a
            // toast.
            if (!"0".equals(s)) {
                JSONObject jsData = jsObject.optJSONObject("data");
                // Without a data object, no items are added and pageCount keeps its previous
                // value.
                if (jsData != null) {
                    mPageManager.setPageCount(jsData.optInt("pageCount"));
                    String dataStr = jsData.optString("data");
                    Gson mGson = new Gson();
                    Type topListType = new TypeToken<List<Collection.DataBeanX.DataBean>>() {
                    }.getType();
                    data.addAll(mGson.fromJson(dataStr, topListType));
                }
            } else {
                showToastInUI(getActivity(),jsObject.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // Page 0 replaces the list and later pages append; for example, 10 items on page 0 and
        // then 10 on page 1 leave 20.
        if (mPageManager.getPageIndex() == 0)
            collections.clear();
        collections.addAll(data);
    }
}
