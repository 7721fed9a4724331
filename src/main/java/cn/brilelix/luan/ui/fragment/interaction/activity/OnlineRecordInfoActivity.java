/*
 * Shows one interview record: header text comes straight from intent extras, and the question list
 * below it is fetched by interview id. loadData runs off the main thread and hands the raw reply
 * to handleData on the UI thread, or calls loadError when the reply is empty. handleData refills
 * the list that the adapter shares and always ends in refreshView.
 */
package cn.brilelix.luan.ui.fragment.interaction.activity;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.luan.R;
import cn.brilelix.luan.application.App;
import cn.brilelix.luan.net.util.NetHelper;
import cn.brilelix.luan.ui.activity.base.BaseRecycleActivity;
import cn.brilelix.luan.ui.adapter.base.BaseAdapter;
import cn.brilelix.luan.ui.fragment.interaction.adapter.OnlineRecordInfoListAdapter;
import cn.brilelix.luan.ui.fragment.interaction.model.OnlineRecordInfoBean;
import cn.brilelix.luan.ui.view.TypesettingTextView;
import cn.brilelix.luan.util.Loger;
import cn.brilelix.luan.util.MSaveList;
import cn.brilelix.luan.util.Prefs_;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：在线访谈框架类
 */

@EActivity(R.layout.activity_online_record)
public class OnlineRecordInfoActivity extends BaseRecycleActivity implements View.OnClickListener {

    @Pref
    Prefs_ myPrefs;
    /**
     * The adapter gets this same list instance in setBaAdapter, so new rows must go in by clear
     * and addAll on it; assigning a new list would leave the adapter showing the old one.
     */
    private List<OnlineRecordInfoBean.DataBeanX.DataBean> dataBeanList = new MSaveList<>();

    private LinearLayout headerLayout;
    private SimpleDraweeView icon;
    private TypesettingTextView info;
    private TextView work;


    @ViewById
    TextView title;

    @Extra
    String _title;

    @ViewById
    TextView userNames;
    @ViewById
    TextView presenter;
    @ViewById
    TextView content;
    @ViewById
    TextView desc;
    @Extra
    String _userNames, _interviewId, _presenter, _content, _desc;

    /**
     * Runs once the views are bound; the two labels get fixed prefixes and the description is
     * rendered as HTML.
     */
    @AfterViews
    void setViews() {
        setToolBar(toolbar, "发布会实录");
        setNoMoreFooter();
        title.setText(_title);
        userNames.setText("访谈嘉宾：" + _userNames);
        presenter.setText("主持人：" + _presenter);
        content.setText(_content);
        desc.setText(Html.fromHtml(_desc));
    }


    @Override
    public void onClick(View v) {
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new OnlineRecordInfoListAdapter(this, dataBeanList);
    }

    @Override
    @Background
    protected void loadData() {
        // Only the interview id is sent; if that extra was absent the map holds null for it.
        Map<String, Object> map = new HashMap<>();
        map.put("interviewId", _interviewId);
        String result = NetHelper.getByFieldMap("http://www.gov-portal.example/mobile/specialColumn/getQuestionPage",
                App.mRetrofit, map);
        // A null or empty body is treated as a failed request and is never parsed.
        if (TextUtils.isEmpty(result)) {
            loadError();
        } else {
            handleData(result);
        }
    }

    @Override
    protected void refreshView() {
        // The reply can arrive after the activity is destroyed, so view updates stop here in that
        // case.
        if (isDestroy) return;

        super.refreshView();
        showView(headerLayout, View.VISIBLE);
        showView(noData, View.GONE);
    }

    @UiThread
    void handleData(String result) {
        Gson gson = new Gson();
        try {
            JSONObject jsonObject = new JSONObject(result);
            // Any status but 0 counts as success; optInt gives 0 when status is missing or cannot
            // be read as a number, so {"status":1} fills the list while {"desc":"x"} shows "x" as
            // a toast.
            if (!"0".equals("" + jsonObject.optInt("status"))) {
                OnlineRecordInfoBean mData = gson.fromJson(result, OnlineRecordInfoBean.class);
                dataBeanList.clear();
                dataBeanList.addAll(mData.getData().getData());
            } else {
                showToastInUI(jsonObject.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        } finally {
            // Reached after success, a server-side failure or a JSON error alike, so the screen is
            // redrawn in every case.
            refreshView();
        }

    }

}
