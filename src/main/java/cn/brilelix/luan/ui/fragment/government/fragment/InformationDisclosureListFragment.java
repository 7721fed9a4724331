/*
 * Pages through a public-information list from a server and keeps the entries in informationList,
 * which the adapter is built on. loadData fetches one page using the page manager's size and
 * index. An empty reply reports an error; otherwise the text goes to parseMessages and then a view
 * refresh is requested. parseMessages records the page count and decodes the entries with Gson.
 */
package cn.brilelix.luan.ui.fragment.government.fragment;

import android.text.TextUtils;

import cn.brilelix.luan.R;
import cn.brilelix.luan.application.App;
import cn.brilelix.luan.net.util.NetHelper;
import cn.brilelix.luan.ui.adapter.base.BaseAdapter;
import cn.brilelix.luan.ui.fragment.base.BaseRecycleFragment;
import cn.brilelix.luan.ui.fragment.government.adapter.InformationDisclosureListAdapter;
import cn.brilelix.luan.ui.fragment.government.model.InformationListBean;
import cn.brilelix.luan.util.Loger;
import cn.brilelix.luan.util.MSaveList;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.xrecycleview)
public class InformationDisclosureListFragment extends BaseRecycleFragment {

    public static final String TAG = InformationDisclosureListFragment.class.getName();

    private List mList = new MSaveList();
    private List<InformationListBean.DataBeanX.DataBean> informationList = new MSaveList<>();

    @Override
    protected BaseAdapter setBaAdapter() {
        // The adapter receives informationList itself. parseMessages clears and refills this same
        // list rather than assigning a new one, so the reference passed here stays the one that
        // changes.
        return new InformationDisclosureListAdapter(getActivity(), informationList);
    }

    @Override
    @Background
    protected void loadData() {
        String url = "http://www.gov-portal.example/mobile/getCountryPublicInfo?columnId=6796191";

        String result = NetHelper.getNoFieldPages(url, App.mRetrofit, mPageManager.getPageSize(),
                mPageManager.getPageIndex());
        // A null or empty reply counts as a failure and skips both parsing and refresh.
        if (TextUtils.isEmpty(result)) {
            loadError();
        } else {
            parseMessages(result);
            refreshView();
        }
    }

    @Override
    protected void setUpViews() {
        super.setUpViews();
    }


    @UiThread
    void parseMessages(String res) {

        List messages = new ArrayList();

        try {
            JSONObject jo = new JSONObject(res);
            // optInt yields 0 when status is missing or not a number, so such a reply takes the
            // toast branch.
            String status = "" + jo.optInt("status");

            if (!"0".equals(status)) {
                JSONObject jodata = jo.optJSONObject("data");
                mPageManager.setPageCount(jodata.optInt("pageCount"));
                String jdata = jodata.optString("data");
                // The inner "data" field holds a JSON array as a string, which Gson decodes into
                // DataBean items.
                messages.addAll(new Gson().fromJson(jdata, new TypeToken<List<InformationListBean.DataBeanX.DataBean>>() {}.getType()));
            } else {
                String desc = jo.optString("desc");
                showToastInUI(getActivity(), desc);
            }
        } catch (JSONException e) {
            // Only the JSONObject constructor can throw here, so messages stays empty. The list
            // update below still runs, and on page 0 it leaves the list empty.
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // first page replaces the list, later pages append
        if (mPageManager.getPageIndex() == 0) {
            informationList.clear();
        }
        informationList.addAll(messages);

    }
}
