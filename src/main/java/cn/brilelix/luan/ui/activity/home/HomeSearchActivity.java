/*
 * Shows a paged list of news search results for a URL passed in when the screen is launched.
 * loadData runs off the UI thread and fetches one page using the page manager's current size and
 * index. An empty response goes to loadError. Otherwise the text is passed to parseSearchNewss,
 * which parses it on the UI thread and fills the list the adapter shows, and then refreshView
 * runs.
 */
package cn.brilelix.luan.ui.activity.home;

import android.text.TextUtils;

import cn.brilelix.luan.R;
import cn.brilelix.luan.application.App;
import cn.brilelix.luan.data.model.SearchNews;
import cn.brilelix.luan.net.util.NetHelper;
import cn.brilelix.luan.ui.activity.base.BaseRecycleActivity;
import cn.brilelix.luan.ui.adapter.base.BaseAdapter;
import cn.brilelix.luan.ui.adapter.home.SearchNewsAdapter;
import cn.brilelix.luan.util.Loger;
import cn.brilelix.luan.util.MSaveList;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_xrecycleview)
public class HomeSearchActivity extends BaseRecycleActivity {
    @Extra
    String title, url;
    /**
     * The adapter is given this list instance, so parseSearchNewss changes it in place rather than
     * replacing it.
     */
    private List<SearchNews> searchNewss = new MSaveList<>();

    @AfterViews
    void setViews() {
        setToolBar(toolbar, title);
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new SearchNewsAdapter(this, searchNewss);
    }

    @Override
    @Background
    protected void loadData() {
        String data = NetHelper.getNoFieldPages(url, App.mRetrofit, mPageManager.getPageSize(), mPageManager.getPageIndex());
        if (TextUtils.isEmpty(data)) {
            loadError();
            return;
        }
        parseSearchNewss(data);
        // This is queued for the UI thread after parseSearchNewss, so the list is filled before
        // the view refreshes.
        refreshView();

    }

    @UiThread
    void parseSearchNewss(String servData) {
        List<SearchNews> lists = new ArrayList<>();
        try {
            JSONObject mJson = new JSONObject(servData);
            // Any status other than 0 counts as success, and status 0 shows the server's desc
            // text. A missing status also reads as 0 through optInt, so it is handled as a
            // failure.
            if (!"0".equals("" + mJson.optInt("status"))) {
                JSONObject data = mJson.optJSONObject("data");
                mPageManager.setPageCount(data.optInt("pageCount"));
                // optString returns the text "null" for a JSON null and "" for a missing key, and
                // both cases skip Gson parsing, adding no items.
                if (!"null".equals(data.optString("data")) && !TextUtils.isEmpty(data.optString("data"))) {
                    String datas = data.optString("data");
                    List<SearchNews> lists_temp = new Gson().fromJson(datas, new TypeToken<List<SearchNews>>() {
                    }.getType());
                    lists.addAll(lists_temp);
                }
            } else {
                showToastInUI(mJson.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
        // Page index 0 is a fresh load, so old results are dropped, and later pages append. On
        // page 0 the list is cleared even when parsing failed or the status was 0.
        if (mPageManager.getPageIndex() == 0)
            searchNewss.clear();
        searchNewss.addAll(lists);

    }
}
