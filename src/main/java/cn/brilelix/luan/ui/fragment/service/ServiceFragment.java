/*
 * Shows convenience service categories fetched in one request from a fixed URL, with no paging.
 * loadData runs in the background and reports an error on an empty response. Otherwise it queues
 * parseServMoreInfos and refreshView, and the parser replaces the contents of servMoreInfos, the
 * same list handed to the adapter.
 */
package cn.brilelix.luan.ui.fragment.service;

import android.text.TextUtils;

import cn.brilelix.luan.R;
import cn.brilelix.luan.application.App;
import cn.brilelix.luan.data.model.ServMoreInfo;
import cn.brilelix.luan.net.util.NetHelper;
import cn.brilelix.luan.ui.adapter.base.BaseAdapter;
import cn.brilelix.luan.ui.adapter.service.ServiceMoreInfoFragmentAdapter;
import cn.brilelix.luan.ui.fragment.base.BaseRecycleFragment;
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

/**
 * 便民服务: 分类(翻页/横排/表格), 服务项交给ServiceMoreInfoFragmentAdapter打开
 */
@EFragment(R.layout.xrecycleview)
public class ServiceFragment extends BaseRecycleFragment {
    public static final String TAG = ServiceFragment.class.getName();
    public static final String URL = "http://www.city-portal.example/mobile/getOnlineWorkConfigList?siteId=6789941";

    /**
     * The adapter holds this list by reference, so it is cleared and refilled in place, never
     * reassigned.
     */
    private List<ServMoreInfo> servMoreInfos = new MSaveList<>();

    @AfterViews
    void setViews() {
        // The no-more footer applies because a single request returns the whole list.
        setNoMoreFooter();
        xrecycleview.setBackgroundResource(R.color.colorEaeaea);
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new ServiceMoreInfoFragmentAdapter(getActivity(), servMoreInfos);
    }

    @Override
    @Background
    protected void loadData() {
        String servData = NetHelper.getNoField(URL, App.mRetrofit);
        if (TextUtils.isEmpty(servData)) {
            loadError();
            return;
        }
        parseServMoreInfos(servData);
        refreshView();
    }

    @UiThread
    void parseServMoreInfos(String servData) {
        List<ServMoreInfo> list = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(servData);
            // optInt gives 0 when status is missing or not numeric, and a status of 0 is treated
            // as failure: the desc text is toasted and list stays empty.
            if (!"0".equals("" + object.optInt("status"))) {
                list = new Gson().fromJson(object.optString("data"), new TypeToken<List<ServMoreInfo>>() {
                }.getType());
            } else {
                showToastInUI(getActivity(), object.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // The clear runs after every outcome, so a failed status or malformed JSON empties the
        // list on screen. Example: a response with status 0 leaves servMoreInfos empty even if it
        // held items before.
        servMoreInfos.clear();
        servMoreInfos.addAll(list);
    }

    //分类行本身不打开页面, 服务项由ServiceMoreInfoFragmentAdapter处理
    @Override
    public void onAdapterItemClickListen(Object obj) {
    }
}
