/*
 * Shows one leader's profile as a list header above up to five related news items, and opens a
 * search of that leader's activities when the header's more link is tapped. loadData sends one
 * background request keyed by leaderId. handleData then parses the response on the UI thread. It
 * fills the shared news list and the header's resume, work text and photo, and keeps columnIds for
 * the search. It ends with refreshView, which reveals the header. onClick builds a search URL from
 * title and columnIds and opens HomeSearchActivity_ with it.
 */
package cn.brilelix.luan.ui.activity.home;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.luan.R;
import cn.brilelix.luan.application.App;
import cn.brilelix.luan.data.model.SearchNews;
import cn.brilelix.luan.net.util.NetHelper;
import cn.brilelix.luan.ui.activity.base.BaseRecycleActivity;
import cn.brilelix.luan.ui.adapter.base.BaseAdapter;
import cn.brilelix.luan.ui.adapter.home.SearchNewsAdapter;
import cn.brilelix.luan.ui.view.TypesettingTextView;
import cn.brilelix.luan.util.Loger;
import cn.brilelix.luan.util.MSaveList;
import cn.brilelix.luan.util.Prefs_;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_xrecycleview)
public class LeaderInfoActivity extends BaseRecycleActivity implements View.OnClickListener {
    @Extra
    int leaderId;
    @Pref
    Prefs_ myPrefs;
    @Extra
    String title;
    private List<SearchNews> searchNewss = new MSaveList<>();

    @AfterViews
    void setViews() {
        // The leader's title is appended to a fixed prefix. If the title extra is missing, the
        // text "null" is shown.
        setToolBar(toolbar, "领导详情—" + title);
        setNoMoreFooter();
        setHeader();
    }

    private LinearLayout headerLayout;
    private SimpleDraweeView icon;
    private TypesettingTextView info;
    private TextView work;

    /**
     * The header is inflated, added to the list and hidden. It stays hidden until refreshView runs
     * after a load.
     */
    private void setHeader() {
        headerLayout = (LinearLayout) inflateView(R.layout.leader_header);
        icon = (SimpleDraweeView) headerLayout.findViewById(R.id.icon);
        info = (TypesettingTextView) headerLayout.findViewById(R.id.info);
        work = (TextView) headerLayout.findViewById(R.id.work);
        TextView more = (TextView) headerLayout.findViewById(R.id.more);
        more.setOnClickListener(this);
        xrecycleview.addHeaderView(headerLayout);
        showView(headerLayout, View.GONE);
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new SearchNewsAdapter(this, searchNewss);
    }

    @Override
    @Background
    protected void loadData() {
        Map<String, Object> params = new HashMap<>();
        // Every request asks for page 0 with five items, so this screen only ever shows one fixed
        // page.
        params.put("siteId", 6789941L);
        params.put("pageSize", 5);
        params.put("pageIndex", 0);
        params.put("leaderId", leaderId);
        String data = NetHelper.getByFieldMap("http://www.city-portal.example/mobile/getLeaderInfo", App.mRetrofit, params);
        if (TextUtils.isEmpty(data)) {
            loadError();
            return;
        }
        // refreshView is not called here, because handleData always calls it from its finally
        // block.
        handleData(data);
    }

    @Override
    protected void refreshView() {
        // Skipped once the activity is destroyed, since this runs after an asynchronous load. The
        // header is shown and noData hidden even when no items arrived.
        if (!isDestroy) {
            super.refreshView();
            showView(headerLayout, View.VISIBLE);
            showView(noData, View.GONE);
        }
    }

    /**
     * Column ids from the last successful response, added to the search URL in onClick. This stays
     * null until data with listInfo arrives.
     */
    private String columnIds;

    @UiThread
    void handleData(String servData) {
        try {

            JSONObject mJson = new JSONObject(servData);
            if (!"0".equals("" + mJson.optInt("status"))) {
                JSONObject data = mJson.optJSONObject("data");
                // The news list, columnIds and leader info are read only when listInfo is present,
                // so without it the header keeps its empty texts.
                if (data != null && data.optJSONObject("listInfo") != null) {
                    parseSearchNewss(data.optJSONObject("listInfo").optString("data"));
                    columnIds = data.optString("columnIds");
                    if (data.optJSONObject("leaderInfo") != null)
                        parseInfo(data.optJSONObject("leaderInfo").toString());
                }
            } else {
                showToastInUI(mJson.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());

        } finally {
            // Runs on success, on status 0 and on a JSON parse error alike, so the screen always
            // leaves its loading state.
            refreshView();
        }
    }

    private void parseInfo(String datas) throws JSONException {
        JSONObject data = new JSONObject(datas);
        info.setText(data.optString("jobResume"));
        work.setText(data.optString("work"));
        String url = data.optString("picUrl");
        // An empty picUrl leaves the icon unchanged. A relative path is prefixed with the site
        // root before loading.
        if (null == url || url.isEmpty()) return;
        if (!url.startsWith("http")) {
            url = "http://www.city-portal.example//" + url;
        }
       // The image is loaded only when isShowPic allows it. The resume and work text are set
       // either way.
       if( isShowPic()) {
           Uri uri = Uri.parse(url);
           icon.setImageURI(uri);
       }
    }

    private void parseSearchNewss(String datas) throws JSONException {
        // The text "null" or an empty string leaves the current list untouched.
        if (!"null".equals(datas) && !TextUtils.isEmpty(datas)) {
            List<SearchNews> lists = new ArrayList<>();
            List<SearchNews> lists_temp = new Gson().fromJson(datas, new TypeToken<List<SearchNews>>() {
            }.getType());
            lists.addAll(lists_temp);
            // Each successful parse replaces the whole list, since only one page is ever loaded
            // here.
            searchNewss.clear();
            searchNewss.addAll(lists);
        }
    }

    @Override
    public void onClick(View v) {
        // The keys title and url match the extra names that HomeSearchActivity_ reads.
        Map<String, Object> map = new HashMap<>();
        map.put("title", "领导活动—" + title);
        // The search keyword is the Base64 form of the title, URL-encoded for the query string
        String keywords = Base64.encodeToString(title.getBytes(), Base64.DEFAULT);
        try {
            // Base64.DEFAULT output ends with a line break, which URL encoding turns into %0A, and
            // + and / become %2B and %2F. If encoding fails, the raw Base64 text is used.
            keywords = URLEncoder.encode(keywords, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // columnIds is appended as is. It reads "null" if the tap happens before data has loaded.
        map.put("url", "http://www.city-portal.example/mobile/getNews?siteId=6789941&keywords=" + keywords + "&columnIds=" + columnIds);
        openActivity(HomeSearchActivity_.class, map);
    }
}
