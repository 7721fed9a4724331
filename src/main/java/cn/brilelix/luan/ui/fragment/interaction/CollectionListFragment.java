/*
 * Shows a paged list of collection entries. loadData fetches one page on a background thread,
 * parseMessages turns the JSON reply into DataBean items on the main thread, and the base class's
 * refreshView redraws the list. The collections list is the same object handed to the adapter in
 * setBaAdapter, so parseMessages changes it in place rather than replacing it.
 */
package cn.brilelix.luan.ui.fragment.interaction;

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

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.frgment_collection_list)
public class CollectionListFragment extends BaseRecycleFragment {


    public static final String TAG = CollectionListFragment.class.getName();
    @FragmentArg
    int userId;
    @FragmentArg
    int index;

    /**
     * The adapter holds this exact instance, so it is only ever cleared and appended to; assigning
     * a new list would leave the adapter showing the old one.
     */
    private List<Collection.DataBeanX.DataBean> collections = new MSaveList<>();

    @Override
    protected BaseAdapter setBaAdapter() {
        return new CollectionListAdapter(getActivity(), collections);
    }


    @Background
    @Override
    protected void loadData() {
        // Page size and page index come from mPageManager, so the same call serves both the first
        // load and each later page.
        String response = NetHelper.getNoFieldPages("http://www.portal.example/mobile/specialColumn/getCollectInfoPage?columnId=6807071&siteId=6807061&isPublish=1", App.mRetrofit, mPageManager.getPageSize(), mPageManager.getPageIndex());
        // A null or empty reply goes to loadError and returns early, so neither parsing nor
        // refreshView runs for that page.
        if (TextUtils.isEmpty(response)) {
            loadError();
            return;
        }
        parseMessages(response);
        refreshView();
    }

    @Override
    protected void setUpViews() {
        super.setUpViews();
    }


    @UiThread
    void parseMessages(String servData) {
        List<Collection.DataBeanX.DataBean> msgs = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(servData);
            // Any status other than 0 is treated as success; a 0 status shows the server's desc
            // text as a toast and adds no rows.
            if (!"0".equals(jsonObject.optInt("status") + "")) {
                JSONObject data = jsonObject.optJSONObject("data");
                int pageCount = data.optInt("pageCount");
                // The page count is stored so the base class's paging can tell when the last page
                // has been reached.
                mPageManager.setPageCount(pageCount);
                String arr = data.optString("data");
                Gson gson = new Gson();
                List<Collection.DataBeanX.DataBean> serverDate = gson.fromJson(arr, new TypeToken<List<Collection.DataBeanX.DataBean>>() {
                }.getType());
                msgs.addAll(serverDate);
            } else {
                showToastInUI(getActivity(), jsonObject.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // Page index 0 means a fresh load, so the old rows are dropped; at index 2, for example,
        // the new rows are appended after pages 0 and 1. This step also runs after a failure
        // status or a JSON error, so a failed first page leaves the list empty.
        if (mPageManager.getPageIndex() == 0) {
            collections.clear();
        }
        collections.addAll(msgs);
    }
}
