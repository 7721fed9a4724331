/*
 * Shows a paged list of articles fetched from a server URL and caches the first page for a column
 * in Realm. When the views are ready, any cached articles for a nonzero columnId are shown at
 * once. Each loadData call then fetches the current page off the UI thread. parseArticles replaces
 * the list on page 0 or appends on later pages, and refreshView redraws and, on page 0, rewrites
 * the cache. The articles list backs the adapter, so each change to it must be followed by
 * refreshView.
 */
package cn.brilelix.luan.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import cn.brilelix.luan.R;
import cn.brilelix.luan.application.App;
import cn.brilelix.luan.data.model.Article;
import cn.brilelix.luan.data.server.ArticleServer;
import cn.brilelix.luan.net.util.NetHelper;
import cn.brilelix.luan.ui.activity.ArticleListActivity_;
import cn.brilelix.luan.ui.activity.MainActivity;
import cn.brilelix.luan.ui.adapter.ArticleAdapter;
import cn.brilelix.luan.ui.adapter.base.BaseAdapter;
import cn.brilelix.luan.ui.fragment.base.BaseRecycleFragment;
import cn.brilelix.luan.util.Loger;
import cn.brilelix.luan.util.MSaveList;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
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

/**
 * Title:文章列表
 */

@EFragment(R.layout.xrecycleview)
public class ArticleFragment extends BaseRecycleFragment {
    public static final String TAG = ArticleFragment.class.getName();
    @FragmentArg
    String url;
    @FragmentArg
    int columnId;
    /**
     * Backing list handed to ArticleAdapter; it is changed in place and never reassigned, so the
     * adapter keeps seeing the same instance.
     */
    private List<Article> articles = new MSaveList<>();
    private ArticleServer articleServer;
    /**
     * Realm query criteria holding columnId once it is set; saveToRealm reuses it, so the delete
     * and the query target the same column.
     */
    private Map<String, Object> map = new HashMap<>();

    @AfterViews
    void setViews() {
        setBackground(R.color.colorWhite);
        articleServer = new ArticleServer();
        // With columnId 0 the cache is skipped here and also in saveToRealm.
        if (columnId != 0) {
            map.put("columnId", columnId);
            List<Article> articleList = articleServer.queryArticlesFromRealm(map);
            Loger.d(articleServer.queryArticlesFromRealm(map));
            if (!articleList.isEmpty()) {
                // Hides the buffer view as soon as cached rows exist, so old data is visible while
                // the network page loads.
                showView(buffer, View.GONE);
                articles.addAll(articleList);
                refreshView();
            }
        }
    }


    @Override
    protected BaseAdapter setBaAdapter() {
        return new ArticleAdapter(getActivity(), articles);
    }

    @Background
    @Override
    protected void loadData() {
        // Runs on a background thread; an empty or null result is treated as no data.
        String servData = NetHelper.getNoFieldPages(url, App.mRetrofit, mPageManager.getPageSize(), mPageManager.getPageIndex());
        if (TextUtils.isEmpty(servData)) {
            // The error view appears only when nothing, cached or loaded, is on screen; otherwise
            // the existing rows stay.
            if (articles.size() == 0) {
                loadError();
            }
            return;
        }

        // parseArticles and refreshView are both handed to the UI thread, in that order, so the
        // list is rebuilt before it is redrawn.
        parseArticles(servData);

        refreshView();
    }

    private void saveToRealm() {
        // Only at page 0 is the cache rewritten: old rows for the column are deleted, then the
        // whole current list is stored.
        if (mPageManager.getPageIndex() == 0 && columnId != 0) {
            articleServer.deleArticlesFromRealm(map);
            articleServer.addArticlesToRealms(articles);
            Loger.d("save to realm");
            Loger.d(articleServer.queryArticlesFromRealm(map));
        }
    }

    @Override
    protected void refreshView() {
        // Redraws first, then persists; this also runs after the cache-only load in setViews,
        // storing the same rows again when the page index is 0.
        super.refreshView();
        saveToRealm();
    }

    @UiThread
    void parseArticles(String servData) {
        List<Article> articlesTemp = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(servData);

            // optInt yields 0 when status is missing or not a number, so such replies also take
            // the failure branch and show desc as a toast; status 1 parses the data, status 0
            // toasts.
            if (!"0".equals("" + object.optInt("status"))) {
                Gson gson = new Gson();
                Type type = new TypeToken<List<Article>>() {
                }.getType();
                // data arrives in two shapes: a bare array parsed directly, or an object with
                // pageCount and a nested data array, e.g. pageCount 3 sets the page count to 3.
                if (object.optJSONObject("data") == null) {
                    articlesTemp.addAll(gson.fromJson(object.optString("data"), type));
                } else {
                    JSONObject data = object.optJSONObject("data");
                    mPageManager.setPageCount(data.optInt("pageCount"));
                    articlesTemp.addAll(gson.fromJson(data.optString("data"), type));
                }
            } else {
                showToastInUI(getActivity(), object.optString("desc"));
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }

        // Stamps the column on each item so the Realm query by columnId finds them later.
        if (columnId != 0) {
            for (int i = 0; i < articlesTemp.size(); i++) {
                articlesTemp.get(i).setColumnId(columnId);
            }
        }

        // Page 0 clears the list even when parsing produced nothing; later pages append. Under
        // MainActivity, a first article with an image gets showType vertical.
        if (mPageManager.getPageIndex() == 0) {
            if (!articlesTemp.isEmpty() && !TextUtils.isEmpty(articlesTemp.get(0).getImg()))
                if (getActivity() instanceof MainActivity)
                    articlesTemp.get(0).setShowType("vertical");
            articles.clear();
        }
        articles.addAll(articlesTemp);
    }

    //栏目类条目打开子文章列表，其余交给父类处理
    @Override
    public void onAdapterItemClickListen(Object o) {
        Article article = (Article) o;
        // Either showType or type equal to CMS_Section opens a child list with title, url and id;
        // the local map shadows the query field.
        if ("CMS_Section".equals(article.getShowType()) || "CMS_Section".equals(article.getType())) {
            Map<String, Object> map = new HashMap<>();
            map.put("title", article.getName());
            map.put("url", article.getUrl());
            map.put("id", article.getId());
            openActivity(ArticleListActivity_.class, getActivity(), map);
        } else {
            super.onAdapterItemClickListen(o);
        }
    }

    @Override
    public void onDestroy() {
        // Realm is closed before the base teardown runs.
        articleServer.closeRealm();
        super.onDestroy();
    }
}
