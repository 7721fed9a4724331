/*
 * Loads one user's message board entries page by page on a background thread and feeds them to a
 * MyMsgListAdapter that shares the messages list. The index argument selects the filter. The base
 * class's page manager supplies page size and position, and parseMessages merges each page into
 * messages before refreshView runs.
 */
package cn.brilelix.luan.ui.fragment;

import android.text.TextUtils;

import cn.brilelix.luan.R;
import cn.brilelix.luan.application.App;
import cn.brilelix.luan.data.model.Message;
import cn.brilelix.luan.net.util.NetHelper;
import cn.brilelix.luan.ui.adapter.MyMsgListAdapter;
import cn.brilelix.luan.ui.adapter.base.BaseAdapter;
import cn.brilelix.luan.ui.fragment.base.BaseRecycleFragment;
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

@EFragment(R.layout.xrecycleview)
public class MyMsgListFragment extends BaseRecycleFragment {

    public static final String TAG = MyMsgListFragment.class.getName();
    @FragmentArg
    int userId;

    @FragmentArg
    int index;
    /**
     * The adapter holds this same list by reference, so the code here only clears it and appends
     * to it and never reassigns the field.
     */
    private List<Message> messages = new MSaveList<>();


    @Override
    protected BaseAdapter setBaAdapter() {
        return new MyMsgListAdapter(getActivity(), messages);
    }

    @Background
    @Override
    protected void loadData() {
        // the tab index is sent as the isReply filter
        String url = "http://www.portal-site.example/mobile/getMessageBoardPage";
        url = url+"?userId="+userId+"&siteId=6789941"+"&isReply="+index;
        // An empty or null reply ends the load through loadError and leaves the list untouched.
        String servData = NetHelper.getNoFieldPages(url, App.mRetrofit, mPageManager.getPageSize(), mPageManager.getPageIndex());
        if (TextUtils.isEmpty(servData)) {
            loadError();
            return;
        }
        parseMessages(servData);
        refreshView();
    }

    @UiThread
    void parseMessages(String servData) {
        List<Message> messageList = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(servData);
            // optInt yields 0 when status is missing, so only a non-zero status reads the data
            // block. A zero or absent status shows desc as a toast instead.
            if (!"0".equals("" + object.optInt("status"))) {
                JSONObject data = object.optJSONObject("data");
                mPageManager.setPageCount(data.optInt("pageCount"));
                String json = data.optString("data");
                Gson gson = new Gson();
                List<Message> messages = gson.fromJson(json, new TypeToken<List<Message>>() {}.getType());
                messageList.addAll(messages);
            } else {
                showToastInUI(getActivity(), object.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // Page 0 replaces the list and later pages append to it. After a parse error the batch is
        // empty, so a failed page 0 leaves an empty list.
        if (mPageManager.getPageIndex() == 0) {
            messages.clear();
        }
        messages.addAll(messageList);
    }
}
