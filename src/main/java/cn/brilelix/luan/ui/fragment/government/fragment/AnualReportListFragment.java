/*
 * Shows a paged list of report rows fetched from the address passed in the _url fragment argument,
 * inside the recycler layout that BaseRecycleFragment manages. loadData fetches the response off
 * the UI thread through NetHelper, using an empty field map. It then hands the text to
 * parseMessages on the UI thread, which fills mList, and asks refreshView to redraw. The adapter
 * built in setBaAdapter holds this same mList, so what parseMessages adds is what the list shows.
 */
package cn.brilelix.luan.ui.fragment.government.fragment;

import android.text.TextUtils;

import cn.brilelix.luan.R;
import cn.brilelix.luan.application.App;
import cn.brilelix.luan.net.util.NetHelper;
import cn.brilelix.luan.ui.adapter.base.BaseAdapter;
import cn.brilelix.luan.ui.fragment.base.BaseRecycleFragment;
import cn.brilelix.luan.ui.fragment.government.adapter.AnualReportListAdapter;
import cn.brilelix.luan.ui.fragment.government.model.AnualReportListBean;
import cn.brilelix.luan.util.Loger;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.xrecycleview)
public class AnualReportListFragment extends BaseRecycleFragment {

    public static final String TAG = AnualReportListFragment.class.getName();

    @FragmentArg
    String _title;
    @FragmentArg
    String _url;
    /**
     * This list is shared with the adapter. It is cleared and refilled in place rather than
     * replaced, so the adapter always reads the current rows.
     */
    List<AnualReportListBean.DataBeanX.DataBean> mList = new ArrayList<>();

    @Override
    protected BaseAdapter setBaAdapter() {
        return new AnualReportListAdapter(getActivity(), mList);
    }

    @Override
    protected void setAdapter() {
        super.setAdapter();
    }

    @Background
    @Override
    protected void loadData() {
        HashMap<String, Object> hashMap = new HashMap<>();
        // A null or empty response goes to loadError and stops here, so parseMessages never
        // receives blank text.
        String servData = NetHelper.getByFieldMap(_url, App.mRetrofit, hashMap);
        if (TextUtils.isEmpty(servData)) {
            loadError();
            return;
        }
        // Both calls are posted to the UI thread in this order, so the rows are added before
        // refreshView redraws the list.
        parseMessages(servData);
        refreshView();
    }

    @UiThread
    void parseMessages(String servData) {
        try {
            JSONObject object = new JSONObject(servData);
            // optInt gives 0 when "status" is absent or not a number. A status of 1 becomes "1",
            // which differs from "0", so it is parsed. A status of 0 shows the server's "desc"
            // text as a toast instead.
            if (!"0".equals("" + object.optInt("status"))) {
                JSONObject mData = object.optJSONObject("data");
                // Rows are read only when a "data" object is present; otherwise mList is left as
                // it was.
                if (mData != null) {
                    Gson gson = new Gson();
                    AnualReportListBean bean = gson.fromJson(servData, AnualReportListBean.class);
                    // Page index 0 means a fresh load, so old rows are dropped; later pages append
                    // to the rows already shown.
                    if (mPageManager.getPageIndex() == 0)
                        mList.clear();
                    mList.addAll(bean.getData().getData());
                }
            } else
                showToastInUI(getActivity(), object.optString("desc"));
        } catch (JSONException e) {
            // A malformed body is only logged, and mList keeps its previous contents.
            Loger.e("json parse error-->>" + e.getMessage());
        }

    }
}
