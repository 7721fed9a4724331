/*
 * Shows one forum post with its replies. loadData fetches the post detail by post id off the main
 * thread; handleData then fills the header views (author image, title, author, date, view count,
 * HTML content) and the reply list the adapter shares. An empty reply goes to loadError, and every
 * parsed reply ends in refreshView.
 */
package cn.brilelix.luan.ui.fragment.interaction.activity;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.luan.R;
import cn.brilelix.luan.application.App;
import cn.brilelix.luan.net.util.NetHelper;
import cn.brilelix.luan.ui.activity.base.BaseRecycleActivity;
import cn.brilelix.luan.ui.adapter.base.BaseAdapter;
import cn.brilelix.luan.ui.fragment.interaction.adapter.SpeakInfoListAdapter;
import cn.brilelix.luan.ui.fragment.interaction.model.SpeakInfoBean;
import cn.brilelix.luan.ui.view.TypesettingTextView;
import cn.brilelix.luan.util.Loger;
import cn.brilelix.luan.util.MSaveList;
import cn.brilelix.luan.util.Prefs_;

import com.bumptech.glide.Glide;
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
 * 功能：百姓畅言框架类
 */
@EActivity(R.layout.activity_speak_info)
public class SpeakInfoActivity extends BaseRecycleActivity implements View.OnClickListener {

    @Pref
    Prefs_ myPrefs;
    /**
     * Handed by reference to the adapter, so it is refilled in place and never reassigned.
     */
    private List<SpeakInfoBean.DataBeanX.ReplyPageBean.DataBean> speakInfoList = new MSaveList<>();

    private LinearLayout headerLayout;
    private SimpleDraweeView icon;
    private TypesettingTextView info;
    private TextView work;
    @Extra
    String _postId;

    @ViewById
    ImageView imageView;
    @ViewById
    TextView title;
    @ViewById
    TextView memberName;
    @ViewById
    TextView createDate;
    @ViewById
    TextView viewCount;
    @ViewById
    TextView content;

    /**
     * Only the toolbar and the no-more footer are set here; header text waits for the server reply
     * in handleData.
     */
    @AfterViews
    void setViews() {
        setToolBar(toolbar, "百姓畅言详情");
        setNoMoreFooter();

    }


    @Override
    public void onClick(View v) {
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new SpeakInfoListAdapter(this, speakInfoList);
    }

    @Override
    @Background
    protected void loadData() {
        Map<String, Object> map = new HashMap<>();
        // Only the post id is sent; an absent extra leaves null in the map.
        map.put("postId", _postId);
        String result = NetHelper.getByFieldMap("http://www.gov-portal.example/mobile/bbs/getBbsDetail", App.mRetrofit,
                map);
        // A null or empty body means the request failed, so nothing is parsed.
        if (TextUtils.isEmpty(result)) {
            loadError();
        } else {
            handleData(result);
        }
    }

    @Override
    protected void refreshView() {
        // Guards against a reply that lands after the activity is destroyed.
        if (isDestroy)
            return;

        super.refreshView();
        showView(headerLayout, View.VISIBLE);
        showView(noData, View.GONE);
    }

    @UiThread
    void handleData(String result) {
        Gson gson = new Gson();
        try {
            JSONObject jsonObject = new JSONObject(result);
            // Nonzero status is success; a missing or unreadable status reads as 0, so status 1
            // fills the page while status 0 with desc "x" shows "x" as a toast.
            if (!"0".equals("" + jsonObject.optInt("status"))) {
                SpeakInfoBean mData = gson.fromJson(result, SpeakInfoBean.class);
                // The fallback drawable is shown when the post member or its image is null;
                // otherwise the remote image loads with that drawable as placeholder.
                if (mData.getData().getPostMember() != null) {
                    if (mData.getData().getPostMember().getImg() != null) {
                        Glide.with(this).load(mData.getData().getPostMember().getImg()).placeholder(R.drawable.loadfail).into(imageView);
                    } else {
                        Glide.with(this).load(R.drawable.loadfail).into(imageView);
                    }
                } else {
                    Glide.with(this).load(R.drawable.loadfail).into(imageView);
                }
                title.setText(mData.getData().getPost().getTitle());
                memberName.setText(mData.getData().getPost().getMemberName());
                createDate.setText(mData.getData().getPost().getCreateDate());
                viewCount.setText("阅读量 ： " + mData.getData().getPost().getViewCount());
                content.setText(Html.fromHtml(mData.getData().getPost().getContent()));
                // Clearing first makes a reload replace the replies instead of appending to them.
                speakInfoList.clear();
                speakInfoList.addAll(mData.getData().getReplyPage().getData());
            } else {
                showToastInUI(jsonObject.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        } finally {
            // Runs after success, a server failure or a JSON error, so the header and list are
            // redrawn in every case.
            refreshView();
        }

    }
}
