/*
 * Shows one column's articles in a list. The list is filled first from the Realm cache for
 * columnId and then replaced by the server response. loadData fetches the current page off the UI
 * thread, and parseArticles swaps the whole list for the parsed articles. refreshView then updates
 * the view and, for the first page of a nonzero column, replaces that column's cached articles.
 * Tapping an article opens the article list screen for it.
 */
package cn.brilelix.luan.ui.fragment.home;

import android.text.TextUtils;
import android.view.View;

import cn.brilelix.luan.R;
import cn.brilelix.luan.application.App;
import cn.brilelix.luan.data.model.Article;
import cn.brilelix.luan.data.server.ArticleServer;
import cn.brilelix.luan.net.util.NetHelper;
import cn.brilelix.luan.ui.activity.ArticleListActivity_;
import cn.brilelix.luan.ui.adapter.ArticleAdapter;
import cn.brilelix.luan.ui.adapter.base.BaseAdapter;
import cn.brilelix.luan.ui.fragment.ArticleFragment;
import cn.brilelix.luan.ui.fragment.base.BaseRecycleFragment;
import cn.brilelix.luan.util.Loger;
import cn.brilelix.luan.util.MSaveList;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.xrecycleview)
public class SpecialFragment extends BaseRecycleFragment {
    private ArticleServer articleServer;
    public static final String TAG = ArticleFragment.class.getName();

    @FragmentArg
    String url;
    @FragmentArg
    int columnId;

    private List<Article> articles = new MSaveList<>();
    /**
     * Realm query filter holding only columnId. It is filled in setViews and shared by the cache
     * query, delete and re-read.
     */
    private Map<String, Object> map = new HashMap<>();

    @AfterViews
    void setViews() {
        setBackground(R.color.colorWhite);
        setNoMoreFooter();
        articleServer = new ArticleServer();
        map.put("columnId", columnId);

        // When the cache has articles, the loading buffer is hidden and they are shown at once;
        // otherwise the view waits for loadData.
        List<Article> temp = articleServer.queryArticlesFromRealm(map);
        Loger.d(articleServer.queryArticlesFromRealm(map));

        if (!temp.isEmpty()) {
            showView(buffer, View.GONE);
            articles.addAll(temp);
            refreshView();
        }
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        return new ArticleAdapter(getActivity(), articles);
    }

    @Override
    @Background
    protected void loadData() {
        // Page size and index come from mPageManager, so the request is for the page the pager
        // currently points at.
        String serData = NetHelper.getNoFieldPages(url, App.mRetrofit,
                mPageManager.getPageSize(), mPageManager.getPageIndex());
        if (TextUtils.isEmpty(serData)) {
            // The error is shown only when nothing is displayed, whether from the cache or an
            // earlier load.
            if (articles.size()==0)
            loadError();
        } else {
            parseArticles(serData);
            refreshView();
        }
    }

    private void saveToRealm() {
        // Only the first page of a nonzero column is cached. columnId is 0 when the argument was
        // not given, and later pages never overwrite the cache.
        if (mPageManager.getPageIndex() == 0 && columnId != 0) {
            articleServer.deleArticlesFromRealm(map);
            articleServer.addArticlesToRealms(articles);
            Loger.d("save to realm");
            Loger.d(articleServer.queryArticlesFromRealm(map));
        }
    }

    @Override
    protected void refreshView() {
        // The view is refreshed before the cache is written. Both run on the UI thread, because
        // refreshView is posted there.
        super.refreshView();
        saveToRealm();
    }

    @UiThread
    void parseArticles(String servData) {
        // Parsed rows are collected here, apart from articles, so a status-0 response can return
        // without touching the shown list.
        List<Article> articles0 = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(servData);
            String status = jsonObject.optInt("status") + "";
            if ("0".equals(status)) {
                String desc = jsonObject.optString("desc");
                showToastInUI(getActivity(), desc);
                return; //出错时保留已显示和缓存的文章
            } else {
                String data = jsonObject.optString("data");
                Gson gson = new Gson();
                // Gson yields null for an empty data string. The null check then leaves the list
                // empty rather than failing.
                List<Article> list0 = gson.fromJson(data, new TypeToken<List<Article>>() {
                }.getType());
                if (list0 != null) articles0.addAll(list0);
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }

        // Reached on success and after a JSONException. In the latter case articles0 is empty, so
        // the shown list is cleared. Each page replaces the list rather than appending to it.
        articles.clear();
        articles.addAll(articles0);
    }

    @Override
    public void onAdapterItemClickListen(Object t) {
        Article article = (Article) t;
        Map<String, Object> args = new HashMap<>();
        args.put("title", article.getName());
        // Title, url and id are handed to the article list screen.
        args.put("url", article.getUrl());
        args.put("id", article.getId());
        Loger.d(args);
        openActivity(ArticleListActivity_.class, getActivity(), args);
    }

    @Override
    public void onDestroy() {
        // The Realm handle is closed before the base teardown.
        articleServer.closeRealm();
        super.onDestroy();
    }
}
