/*
 * Shows the pictures of one interview in an auto-playing banner with a caption for each. setViews
 * prepares the toolbar, the footer, and the banner's style and loader once views are bound.
 * loadData requests the interview by _interviewId off the main thread, and handleData parses the
 * body on the UI thread. handleData sets the title, rebuilds three index-aligned lists from the
 * picture entries, and hands URLs and captions to the banner before starting it. It then calls
 * refreshView from its finally block. An empty body goes to loadError, and the banner is not
 * started.
 */
package cn.brilelix.luan.ui.fragment.interaction.activity;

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
import cn.brilelix.luan.ui.fragment.interaction.model.OnlinePictureBean;
import cn.brilelix.luan.ui.fragment.interaction.model.OnlineRecordInfoBean;
import cn.brilelix.luan.ui.view.TypesettingTextView;
import cn.brilelix.luan.util.GlideImageLoader;
import cn.brilelix.luan.util.Loger;
import cn.brilelix.luan.util.MSaveList;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 精彩图片详情
 */
@EActivity(R.layout.activity_online_picture)
public class OnlinePictureInfoActivity extends BaseRecycleActivity implements View.OnClickListener {
    private LinearLayout headerLayout;
    private SimpleDraweeView icon;
    private TextView work;
    private TypesettingTextView info;
    private List<OnlineRecordInfoBean.DataBeanX.DataBean> dataBeanList = new MSaveList<>();
    /**
     * Entry i here produces entry i of pictureList and pictureTitle, which is how each image keeps
     * its own caption in the banner.
     */
    private List<OnlinePictureBean.DataBean.PicsBean> onlinePictureBeanList = new MSaveList<>();
    private ArrayList<String> pictureList = new ArrayList<>();
    private List<String> pictureTitle = new ArrayList<>();
    @Extra
    String _interviewId;
    @Extra
    String _title;

    @AfterViews
    void setViews() {
        setToolBar(toolbar, "精彩图片");
        setNoMoreFooter();
        // This style shows a title per slide, which is what the caption list set in handleData
        // feeds.
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR_TITLE);
        banner.setImageLoader(new GlideImageLoader());
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new OnlineRecordInfoListAdapter(this, dataBeanList);
    }

    @ViewById
    Banner banner;
    @ViewById
    TextView title;
    @Override
    @Background
    protected void loadData() {
        Map<String, Object> maps = new HashMap<>();
        maps.put("interviewId", _interviewId);
        String result = NetHelper.getByFieldMap("http://www.citygov.example/mobile/specialColumn/getInterviewInfo", App.mRetrofit,maps);
        // Null and empty bodies both count as failure and skip parsing.
        if (TextUtils.isEmpty(result)) {
            loadError();
            return;
        }
        handleData(result);
    }

    @Override
    protected void refreshView() {
        // handleData's finally block calls this even after a late response, so the flag stops a
        // destroyed activity from touching views.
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
            // A missing status reads as 0 and falls through to the toast; any non-zero value, for
            // example 1, fills the banner.
            String status = json.optInt("status") + "";
            if (!"0".equals(status)) {
                OnlinePictureBean bean=null;
                bean = gson.fromJson(serverData, OnlinePictureBean.class);
                title.setText(bean.getData().getTitle());
                // All three lists are cleared together before refilling, so a reload neither
                // duplicates slides nor shifts captions against images.
                onlinePictureBeanList.clear();
                pictureList.clear();
                pictureTitle.clear();
                onlinePictureBeanList.addAll(bean.getData().getPics());
                for(int i=0;i<onlinePictureBeanList.size();i++)
                {
                    // Each stored path is appended to a fixed site root; for example, a path of
                    // upload/a.jpg becomes the root followed by upload/a.jpg.
                    pictureList.add("http://www.citygov.example/"+onlinePictureBeanList.get(i).getPath());
                    pictureTitle.add(onlinePictureBeanList.get(i).getPicTitle());
                }
                //设置图片集合
                banner.setImages(pictureList);
                //设置标题集合（当banner样式有显示title时）
                banner.setBannerTitles(pictureTitle);
                //设置轮播时间
                banner.setDelayTime(1500);
                //banner设置方法全部调用完毕时最后调用
                banner.start();
            } else {
                showToastInUI(json.optString("desc"));
            }
        } catch (JSONException e) {
            // A malformed body is only logged; the banner is left as it was and refreshView still
            // runs.
            Loger.e("json parse error-->>" + e.getMessage());
        } finally {
            refreshView();
        }
    }

    @Override
    public void onClick(View v) {

    }
}
