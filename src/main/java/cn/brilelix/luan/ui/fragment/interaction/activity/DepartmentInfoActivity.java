/*
 * Shows one department mailbox letter with its replies: header text views hold the letter's fields
 * and the recycler adapter shows the reply entries. setViews prepares the toolbar and footer once
 * views are bound. loadData requests the letter by _baseContentId off the main thread and passes a
 * non-empty body to handleData, which runs on the UI thread. handleData fills the header and
 * replaces the contents of the reply list the adapter holds. Its finally block then calls
 * refreshView whatever the parse outcome. An empty body goes to loadError instead, and the header
 * is left untouched.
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
import cn.brilelix.luan.ui.fragment.interaction.adapter.DepatmentInfoListAdapter;
import cn.brilelix.luan.ui.fragment.interaction.model.DepartmentInfoBean;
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
 * 部门信箱详情
 */
@EActivity(R.layout.activity_department)
public class DepartmentInfoActivity extends BaseRecycleActivity implements View.OnClickListener {
    private LinearLayout headerLayout;
    private SimpleDraweeView icon;
    private TextView work;
    private TypesettingTextView info;
    /**
     * The adapter receives this exact instance in setBaAdapter, so handleData refills it in place;
     * assigning a new list would leave the adapter showing the old entries.
     */
    private List<DepartmentInfoBean.DataBean.ReplyVOListBean> replyVOListBeans = new MSaveList<>();
    @Extra
    String _baseContentId;
    @Pref
    Prefs_ myPrefs;
    @AfterViews
    void setViews() {
        setToolBar(toolbar, "部门信箱详情");
        setNoMoreFooter();
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new DepatmentInfoListAdapter(this, replyVOListBeans);
    }

    @ViewById
    TextView title;
    @ViewById
    TextView personName;
    @ViewById
    TextView className;
    @ViewById
    TextView createDate;
    @ViewById
    TextView receiveUnitName;
    @ViewById
    TextView dealStatus;
    @ViewById
    TextView messageBoardContent;
    @Override
    @Background
    protected void loadData() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("baseContentId", _baseContentId);
        String result = NetHelper.getByFieldMap("http://www.citygov.example/mobile/specialColumn/getMessageBoardInfo", App.mRetrofit,maps);
        // TextUtils.isEmpty treats null as empty, so a null body and an empty body both count as
        // failure and skip parsing.
        if (TextUtils.isEmpty(result)) {
            loadError();
            return;
        }
        handleData(result);
    }

    @Override
    protected void refreshView() {
        // handleData's finally block calls this even when the response arrives late, so the flag
        // keeps a destroyed activity from touching its views.
        if (!isDestroy) {
            super.refreshView();
            showView(headerLayout, View.VISIBLE);
            showView(noData, View.GONE);
        }
    }

    @UiThread
    void handleData(String serverData) {
        Gson gson = new Gson();
        try {
            JSONObject json = new JSONObject(serverData);
            // optInt yields 0 for a missing or non-numeric status, so only a non-zero status fills
            // the page. For example, status 200 becomes "200" and is shown, while an absent status
            // falls through to the desc toast.
            String status = json.optInt("status") + "";
            if (!"0".equals(status)) {
                DepartmentInfoBean bean=null;
                bean = gson.fromJson(serverData, DepartmentInfoBean.class);
                // An empty title leaves whatever text the layout already shows.
                if(!TextUtils.isEmpty(bean.getData().getTitle()))
                {
                    title.setText(bean.getData().getTitle());
                }
                personName.setText("来信人："+bean.getData().getPersonName());
                className.setText("信件类别："+bean.getData().getClassName());
                createDate.setText(bean.getData().getCreateDate());
                receiveUnitName.setText("督办部门："+bean.getData().getReceiveUnitName());
                // Only "handled" or "replyed" show as finished; null, empty or any other value,
                // such as "pending", shows as in progress.
                if(TextUtils.isEmpty(bean.getData().getDealStatus()))
                {
                    dealStatus.setText("[ 办理中 ]");
                }
                else
                {
                    if(bean.getData().getDealStatus().equals("handled")||bean.getData().getDealStatus().equals("replyed"))
                    {
                        dealStatus.setText("[ 已办结 ]");
                    }
                    else {
                        dealStatus.setText("[ 办理中 ]");
                    }
                }
                // The body is parsed as HTML, so markup in the letter renders as formatting rather
                // than raw tags.
                messageBoardContent.setText(Html.fromHtml(bean.getData().getMessageBoardContent()));
                // Clearing first makes a reload replace the replies instead of appending a second
                // copy.
                replyVOListBeans.clear();
                replyVOListBeans.addAll(bean.getData().getReplyVOList());
            } else {
                showToastInUI(json.optString("desc"));
            }
        } catch (JSONException e) {
            // A malformed body is only logged; the finally block still runs refreshView.
            Loger.e("json parse error-->>" + e.getMessage());
        } finally {
            refreshView();
        }
    }

    @Override
    public void onClick(View v) {

    }
}
