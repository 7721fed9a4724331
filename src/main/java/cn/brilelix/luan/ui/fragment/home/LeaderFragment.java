/*
 * Shows leaders grouped by type in a list, with a segment control to switch between types. On view
 * setup it rebuilds the groups from the Realm cache. loadData then fetches the server JSON off the
 * UI thread, parseLeaders rebuilds leaderTypes and leaderss, and refreshView copies the selected
 * group into leaders, the list the adapter shows. Every refreshView also rewrites the cache from
 * leaderTypes and leaderss, so the cache follows the last parsed or loaded groups.
 */
package cn.brilelix.luan.ui.fragment.home;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import cn.brilelix.luan.R;
import cn.brilelix.luan.application.App;
import cn.brilelix.luan.data.model.Leader;
import cn.brilelix.luan.data.server.LeaderServer;
import cn.brilelix.luan.libs.switchtheme.ThemeHelper;
import cn.brilelix.luan.net.util.NetHelper;
import cn.brilelix.luan.ui.activity.home.LeaderInfoActivity_;
import cn.brilelix.luan.ui.adapter.base.BaseAdapter;
import cn.brilelix.luan.ui.adapter.home.LeaderFragmentAdapter;
import cn.brilelix.luan.ui.fragment.base.BaseRecycleFragment;
import cn.brilelix.luan.ui.view.segment.SegmentControl;
import cn.brilelix.luan.util.Loger;
import cn.brilelix.luan.util.MSaveList;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_leader)
public class LeaderFragment extends BaseRecycleFragment {

    /**
     * Endpoint passed to NetHelper.getNoField. It is read from the fragment arguments in onCreate,
     * before setup runs.
     */
    @FragmentArg
    String url;
    private LeaderServer leaderServer;

    /**
     * Rows handed to the adapter. refreshView and segment clicks replace its contents rather than
     * the list object, so the adapter keeps the same reference.
     */
    List<Leader> leaders = new MSaveList<>();
    /**
     * One leader list per type, indexed like leaderTypes: leaderss.get(i) holds the leaders of the
     * type titled leaderTypes.get(i).
     */
    List<List<Leader>> leaderss = new MSaveList<>();
    List<String> leaderTypes = new MSaveList<>();
    @ViewById
    SegmentControl segmentControl;

    @AfterViews
    void setup() {
        setNoMoreFooter();
        leaderServer=new LeaderServer();

        initSegmentControl();
        Loger.d(leaderServer.queryLeadersFromRealm());
        List<Leader> ll=leaderServer.queryLeadersFromRealm();
        if (!ll.isEmpty()){
            // the first cached row holds the comma-joined type names, the rest are leaders
            leaderTypes.addAll(Arrays.asList(ll.get(0).getName().split(",")));
            int size=leaderTypes.size();
            // Every group is created first so the loop below can index by typeId.
            for (int j = 0; j <size ; j++) {
                leaderss.add(new ArrayList<>());
            }
            // Each row goes to the group whose index equals its typeId. For example, types [A, B]
            // and rows with typeId 0, 1, 1 give [[r1], [r2, r3]]; a typeId outside 0..size-1 drops
            // the row.
            for (int i = 1; i <ll.size() ; i++) {
                for (int j = 0; j <size ; j++) {
                    if (ll.get(i).getTypeId()==j){
                        leaderss.get(j).add(ll.get(i));
                    }
                }
            }
            // This dispatches through the overriding refreshView, which runs later on the UI
            // thread and also rewrites the cache with what was just read.
            refreshView();
        }
    }

    private void initSegmentControl() {
        // With zero or one type there is nothing to switch, so the control is hidden; the click
        // listener is still installed.
        if (leaderTypes.size() <= 1) {
            segmentControl.setVisibility(View.GONE);
        } else {
            segmentControl.setVisibility(View.VISIBLE);
            segmentControl.setText(leaderTypes.toArray(new String[leaderTypes.size()]));
        }
        segmentControl.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                // A click replaces the shown rows with the tapped type's group. The index must be
                // below leaderss.size().
                leaders.clear();
                leaders.addAll(leaderss.get(index));
                refreshView();
            }
        });
        segmentControl.setSelectedBackgroundColors(ContextCompat.getColor(getContext(), ThemeHelper.getCurrentThemeColor(getContext())));
    }

    @Override
    protected void refreshView() {
        // The cache is rewritten before the view is updated, on every refresh, including the one
        // that follows reading the cache.
        saveToRealm();
        if (leaderTypes.size() <= 1) {
            if (segmentControl != null) {
                segmentControl.setVisibility(View.GONE);
            }
        } else {
            if (segmentControl != null) {
                segmentControl.setVisibility(View.VISIBLE);
                segmentControl.setText(leaderTypes.toArray(new String[leaderTypes.size()]));
            }
        }
        // The current segment index picks the group and must be below leaderss.size(). If that
        // group is empty, leaders keeps its previous rows.
        if (!leaderss.isEmpty()) {
            if (segmentControl != null && !leaderss.get(segmentControl.getCurrentIndex()).isEmpty()) {
                leaders.clear();
                leaders.addAll(leaderss.get(segmentControl.getCurrentIndex()));
            }
        }

        super.refreshView();
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new LeaderFragmentAdapter(getActivity(), leaders);
    }

    @Background
    @Override
    protected void loadData() {
        // Runs on a background thread. An empty result is treated as a failed request.
        String serdata = NetHelper.getNoField(url, App.mRetrofit);
        if (TextUtils.isEmpty(serdata)) {
            // The error state is shown only when no groups are loaded, so cached data stays
            // visible when the request fails.
            if (leaderss.size() == 0) {
                loadError();
            }
        } else {
            // parseLeaders and refreshView are both queued to the UI thread, parse first, so the
            // refresh sees the new groups.
            parseLeaders(serdata);
            refreshView();
        }
    }

    private void saveToRealm(){
        // Replaces the whole cached set with a header row of id 0, whose name joins the type
        // titles (for example, [A, B] gives "A,B"), followed by every leader with typeId set to
        // its group index. This is the layout setup reads back.
        leaderServer.deleLeadersFromRealm();
        List<Leader> lst=new ArrayList<>();
        Leader info=new Leader();
        StringBuilder sBuilder=new StringBuilder();
        for (String s : leaderTypes) {
            sBuilder.append(s).append(",");
        }
        if (sBuilder.length() > 0) {
            sBuilder.deleteCharAt(sBuilder.length() - 1);
        }
        info.setLeaderInfoId(0);
        info.setName(sBuilder.toString());
        lst.add(0,info);
        Loger.d(leaderTypes.size());
        // This loop walks leaderTypes but indexes leaderss, so leaderss must be at least as long.
        // parseLeaders and setup grow both together.
        for (int i = 0; i <leaderTypes.size() ; i++) {
            for (Leader l : leaderss.get(i)) {
                l.setTypeId(i);
                lst.add(l);
            }
        }
        Loger.d(lst);
        leaderServer.addLeadersToRealms(lst);
        lst.clear();
        Loger.d("after save to realm");
        Loger.d(leaderServer.queryLeadersFromRealm());
    }

    @UiThread
    void parseLeaders(String servData) {
        try {
            JSONObject jsonObject = new JSONObject(servData);
            // Status is compared as text. A missing status reads as 0 and takes the error branch,
            // which keeps the current groups and shows desc.
            String status = jsonObject.optInt("status") + "";
            if ("0".equals(status)) {
                String desc = jsonObject.optString("desc");
                showToastInUI(getActivity(), desc);
            } else {
                // getJSONArray throws when data is missing. That lands in the catch before
                // anything is cleared, so the old groups survive.
                JSONArray data = jsonObject.getJSONArray("data");
                leaderTypes.clear();
                leaderss.clear();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject obj = data.getJSONObject(i);
                    if (obj != null) {
                        if (obj.optString("title") != null) {
                            // optString does not return null, so each element adds one title and
                            // one group, keeping both aligned with i.
                            leaderTypes.add(obj.optString("title"));
                        }
                        leaderss.add(new ArrayList<Leader>());
                        // A leaderInfos value of JSON null reads as the text "null" and leaves
                        // that group empty.
                        if (obj.optString("leaderInfos")!=null && !"null".equals(obj.optString("leaderInfos"))) {
                            String leaderData = obj.optString("leaderInfos");
                            if (leaderData != null) {
                                Gson gson = new Gson();
                                List<Leader> typeLeaders = gson.fromJson(leaderData, new TypeToken<List<Leader>>() {
                                }.getType());
                                leaderss.get(i).addAll(typeLeaders);
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    @Override
    public void onAdapterItemClickListen(Object t) {
        // Opens the detail screen with the leader's name as title and its id.
        Leader le = (Leader) t;
        Map<String, Object> args = new HashMap<>();
        args.put("title", le.getName());
        args.put("leaderId", le.getLeaderInfoId());
        openActivity(LeaderInfoActivity_.class, getActivity(), args);
    }

    @Override
    public void onDestroy() {
        // The Realm handle is closed before the base teardown.
        leaderServer.closeRealm();
        super.onDestroy();
    }
}
