/*
 * Shows a list of GoJiaoqu items fetched as JSON from a remote address in a spaced recycler view,
 * and opens a web page screen when an item is tapped. loadData runs off the UI thread. It fetches
 * the text, hands it to parseGoJiaoqus, then asks for a view refresh, and both of those run on the
 * UI thread. The goJiaoqus list is handed to the adapter and is also read by the click handler,
 * which turns a tapped item into a position in the app-wide list cache.
 */
package cn.brilelix.luan.ui.fragment.gojiaoqu;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import cn.brilelix.luan.R;
import cn.brilelix.luan.application.App;
import cn.brilelix.luan.data.model.GoJiaoqu;
import cn.brilelix.luan.net.util.NetHelper;
import cn.brilelix.luan.ui.activity.WebviewPageActivity_;
import cn.brilelix.luan.ui.adapter.base.BaseAdapter;
import cn.brilelix.luan.ui.adapter.gojiaoqu.GoJiaoquAdapter;
import cn.brilelix.luan.ui.fragment.base.BaseRecycleFragment;
import cn.brilelix.luan.ui.view.MyDividerItemDecoration;
import cn.brilelix.luan.util.Loger;
import cn.brilelix.luan.util.MSaveList;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.xrecycleview)
public class GoJiaoquFragment extends BaseRecycleFragment {
    public static final String TAG = GoJiaoquFragment.class.getName();

    /**
     * Refilled in place by parseGoJiaoqus rather than reassigned, so the reference passed to the
     * adapter in setBaAdapter stays the one that gets updated.
     */
    private List<GoJiaoqu> goJiaoqus = new MSaveList<>();

    @AfterViews
    void setViews() {
        setNoMoreFooter();
        // Turning off clipping lets items draw into the recycler's padding area.
        xrecycleview.setClipChildren(false);
        xrecycleview.setClipToPadding(false);
        xrecycleview.setBackgroundResource(R.color.colorEaeaea);
        MyDividerItemDecoration myDividerItemDecoration = new MyDividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        // A gap of 5 with a transparent divider, so items are separated by the background colour
        // set above.
        myDividerItemDecoration.setSpace(5);
        myDividerItemDecoration.setDividerColor(Color.TRANSPARENT);
        xrecycleview.addItemDecoration(myDividerItemDecoration);
    }

    @Override
    @Background
    protected void loadData() {
        String jsonS = NetHelper.getNoField("http://www.tljq.gov.cn/mobile/getMobileInfoList?siteId=6789941&columnId=3900639", App.mRetrofit);
        // A null or empty response goes to the error state and skips both parsing and the refresh.
        if (TextUtils.isEmpty(jsonS)) {
            loadError();
            return;
        }
        parseGoJiaoqus(jsonS);

        refreshView();

    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new GoJiaoquAdapter(getActivity(), goJiaoqus);
    }


    @UiThread
    void parseGoJiaoqus(String jsonS) {
        List<GoJiaoqu> goJiaoqus = new ArrayList<>();
        try {
            // Only a status of "1" fills the new list, and any other status leaves it empty so the
            // shown list is cleared. For example, a reply with status "0" ends with zero items.
            if ("1".equals(new JSONObject(jsonS).optString("status"))) {
                String data = new JSONObject(jsonS).optString("data");
                goJiaoqus = new Gson().fromJson(data, new TypeToken<List<GoJiaoqu>>(){}.getType());
            }

            this.goJiaoqus.clear();
            this.goJiaoqus.addAll(goJiaoqus);
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    @Override
    public void onAdapterItemClickListen(Object obj) {
        // Every item whose getData() is null is appended to App.mListCache before the tapped
        // object is looked up there. The web page screen therefore receives a position within that
        // cache, not within goJiaoqus.
        for (GoJiaoqu e: goJiaoqus) {
            if (e.getData() == null){
                App.mListCache.addList(e);
            }

        }
        openActivity(WebviewPageActivity_.class, getActivity(), "index", App.mListCache.getLists().indexOf(obj));
    }

}
