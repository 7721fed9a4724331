/*
 * Loads the leader list for one tab. loadData runs in the background and fetches one page using
 * mPageManager's page size and index. A non-empty reply goes to parseMessages and then
 * refreshView, both on the UI thread; an empty reply goes to loadError. parseMessages splits the
 * groups by title and keeps only the group chosen by index in leaderInfosBeanList, which is handed
 * to the adapter.
 */
package cn.brilelix.luan.ui.fragment.leader;

import android.text.TextUtils;

import cn.brilelix.luan.R;
import cn.brilelix.luan.application.App;
import cn.brilelix.luan.net.util.NetHelper;
import cn.brilelix.luan.ui.adapter.base.BaseAdapter;
import cn.brilelix.luan.ui.fragment.base.BaseRecycleFragment;
import cn.brilelix.luan.ui.fragment.leader.model.LeaderListBean;
import cn.brilelix.luan.util.Loger;
import cn.brilelix.luan.util.MSaveList;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 市委市政府领导界面
 */
@EFragment(R.layout.xrecycleview)
public class LeaderWindowListFragment extends BaseRecycleFragment {

    public static final String TAG = LeaderWindowListFragment.class.getName();
    @FragmentArg
    int index;
    /**
     * Handed to the adapter in setBaAdapter. parseMessages refills this same instance instead of
     * replacing it.
     */
    private List<LeaderListBean.DataBean.LeaderInfosBean> leaderInfosBeanList = new MSaveList<LeaderListBean.DataBean.LeaderInfosBean>();


    @Override
    protected BaseAdapter setBaAdapter() {
        return new LeaderWindowListAdapter(getActivity(), leaderInfosBeanList);
    }

    @Background
    @Override
    protected void loadData() {
        String url = "http://www.city-portal.example/mobile/leaderInfo/getLeaderTypes?siteId=6789941";
        String servData = NetHelper.getNoFieldPages(url, App.mRetrofit, mPageManager.getPageSize(), mPageManager.getPageIndex());
        // An empty or null reply counts as a load failure, and no parsing is attempted.
        if (TextUtils.isEmpty(servData)) {
            loadError();
        } else {
            parseMessages(servData);
            // refreshView is queued on the UI thread after parseMessages, so it runs once the list
            // has been refilled.
            refreshView();
        }
    }

    @UiThread
    void parseMessages(String servData) {
        List<LeaderListBean.DataBean.LeaderInfosBean> partyLeaders = new ArrayList<>();
        List<LeaderListBean.DataBean.LeaderInfosBean> governmentLeaders = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(servData);
            // optInt returns 0 when status is missing or not a number. A reply without a usable
            // status is treated as a failure, and its desc is shown as a toast.
            if ("0".equals("" + jsonObject.optInt("status"))) {
                showToastInUI(getActivity(), jsonObject.optString("desc"));
            } else {
                Gson gson = new Gson();
                LeaderListBean result = gson.fromJson(servData, LeaderListBean.class);
                // Groups whose title matches neither tab title are skipped. Groups sharing a title
                // are merged: two first-tab groups with 3 and 2 entries give 5 rows.
                for (int i = 0; i < result.getData().size(); i++) {
                    if (result.getData().get(i).getTitle().equals("市委领导")) {
                        partyLeaders.addAll(result.getData().get(i).getLeaderInfos());
                    } else if (result.getData().get(i).getTitle().equals("市政府领导")) {
                        governmentLeaders.addAll(result.getData().get(i).getLeaderInfos());
                    }
                }
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // Runs on every path, so after a failure status or a JSON parse error the list ends up
        // empty.
        leaderInfosBeanList.clear();
        if (index == 0) {
            leaderInfosBeanList.addAll(partyLeaders);
        } else {
            leaderInfosBeanList.addAll(governmentLeaders);
        }

    }
}
