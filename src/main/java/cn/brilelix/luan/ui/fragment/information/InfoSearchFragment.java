/*
 * Shows search results as a paged list. loadData runs in the background: it builds a query map
 * from the criteria fields and the page manager, fetches over the network, reports an error on an
 * empty reply, and otherwise hands the JSON to parseInformations on the UI thread and calls
 * refreshView. The search menu item opens the condition form with the current organ and dates and
 * registers this fragment as its listener. When the form confirms, onRefreshInfoSearch copies the
 * five new criteria into the fields and loads again.
 */
package cn.brilelix.luan.ui.fragment.information;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.brilelix.luan.R;
import cn.brilelix.luan.application.App;
import cn.brilelix.luan.data.model.Information;
import cn.brilelix.luan.net.util.NetHelper;
import cn.brilelix.luan.ui.adapter.base.BaseAdapter;
import cn.brilelix.luan.ui.adapter.information.InfoSearchFragmentAdapter;
import cn.brilelix.luan.ui.fragment.base.BaseRecycleFragment;
import cn.brilelix.luan.util.Loger;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.UiThread;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信息查询
 */
@EFragment(R.layout.fragment_info_search)
@OptionsMenu(R.menu.search_menu)
public class InfoSearchFragment extends BaseRecycleFragment implements InfoSearchConditionFragment.RefreshInfoSearchListener {

    public static final String TAG = InfoSearchFragment.class.getName();

    /**
     * These keys are shared with InfoSearchConditionFragment.confirm, which writes the keyword and
     * file number under them.
     */
    public static final String KEY_WORD="_keyword";
    public static final String FILENUM="_fileNum";


    /**
     * The adapter reads this list; it changes only in parseInformations, which runs on the UI
     * thread.
     */
    List<Information> mInformations = new ArrayList<>();

    @FragmentArg
    String _keyword;
    @FragmentArg
    String _organName;
    @FragmentArg
    String _startDate;
    @FragmentArg
    String _endDate;
    /**
     * Being a primitive, it is 0 when no argument supplies it, and that 0 is still sent as
     * organId.
     */
    @FragmentArg
    long _organId;
    @FragmentArg
    String _classIds;
    @FragmentArg
    String _fileNum;
    @FragmentArg
    String _catId;

    @Override
    protected BaseAdapter setBaAdapter() {
        return new InfoSearchFragmentAdapter(getActivity(), mInformations);
    }

    @Background
    @Override
    protected void loadData() {
        // Criteria that are not set go into the map as null.
        Map<String, Object> params = new HashMap<>();
        params.put("siteId", 6789941L);
        params.put("pageSize", mPageManager.getPageSize());
        params.put("pageIndex", mPageManager.getPageIndex());
        params.put("keyWord", _keyword);
        params.put("organName", _organName);
        params.put("fileNum", _fileNum);
        params.put("startDate", _startDate);
        params.put("endDate", _endDate);
        params.put("classIds", _classIds);
        params.put("catId", _catId);
        params.put("organId", _organId);
        String result = NetHelper.getByFieldMap("http://www.city-portal.example/mobile/getRetrievalPublicContent",
                App.mRetrofit, params);
        // A null or empty reply counts as a failure, so it is never parsed.
        if (TextUtils.isEmpty(result)) {
            loadError();
            return;
        }
        // parseInformations is marked @UiThread, so the list is changed on the main thread and not
        // on this background thread.
        parseInformations(result);
        refreshView();
    }

    @UiThread
    void parseInformations(String json) {
        List<Information> tmp = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optInt returns 0 when status is missing or not numeric, so both cases take the desc
            // toast branch; a status of 1 becomes "1" and takes the data branch.
            String status = "" + jsonObject.optInt("status");
            if (!"0".equals(status)) {
                JSONObject page = jsonObject.optJSONObject("data");
                if (page != null) {
                    // The inner data is read as a string and parsed by Gson into the item list,
                    // and pageCount updates the page manager.
                    String data = page.optString("data");
                    mPageManager.setPageCount(page.optInt("pageCount"));
                    List<Information> list = new Gson().fromJson(data, new TypeToken<List<Information>>() {
                    }.getType());
                    // Gson returns null for an empty string, so nothing is added in that case.
                    if (list != null) tmp.addAll(list);
                }
            } else {
                String desc = jsonObject.optString("desc");
                showToastInUI(getActivity(), desc);
            }

        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // Page 0 replaces the list and later pages append to it. For example, page 0 with 10 items
        // leaves 10, and page 1 with 10 more leaves 20. A parse failure on page 0 leaves the list
        // empty.
        if (mPageManager.getPageIndex() == 0) {
            mInformations.clear();
        }
        mInformations.addAll(tmp);
    }

    @OptionsItem
      boolean searchItem() {
        // The subclass is created directly and its Bundle is filled by hand; the keys must match
        // the argument keys of InfoSearchConditionFragment_.
        InfoSearchConditionFragment fragment= new InfoSearchConditionFragment_();
        fragment.setRefreshInfoSearchListener(this);
        Bundle bundle=new Bundle();
        bundle.putString("_organName",_organName);
        bundle.putString("_startDate",_startDate);
        bundle.putString("_endDate",_endDate);
        Loger.d(bundle);
        fragment.setArguments(bundle);
        showFragmentCanBackStack(R.id.container, getActivity(), fragment, InfoSearchConditionFragment.TAG);
        return false;
    }

    @Override
    public void onRefreshInfoSearch(Bundle bundle) {
        // Only these five criteria change; _organId, _classIds and _catId keep their argument
        // values.
        _keyword=bundle.getString(KEY_WORD);
        _fileNum=bundle.getString(FILENUM);
        _organName=bundle.getString("_organName");
        _startDate=bundle.getString("_startDate");
        _endDate=bundle.getString("_endDate");
        // The buffer view is shown before the reload starts.
        showView(buffer, View.VISIBLE);
        loadData();
    }
}
