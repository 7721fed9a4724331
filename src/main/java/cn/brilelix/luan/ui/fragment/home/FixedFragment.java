/*
 * Shows a list of grouped articles and a slider of focus articles, both filled from a JSON config
 * response. On view setup it first renders the response cached in preferences. loadData then
 * fetches a fresh response on a background thread, and handleData parses it on the UI thread,
 * caching it when the status is non-zero. Parsed items refill mainArticles and sliderArticles, the
 * same list objects the adapter holds, so refreshView only has to redraw. A click on either list
 * copies its articles into App.mListCache and opens the web page activity at the clicked position.
 */
package cn.brilelix.luan.ui.fragment.home;

import android.text.TextUtils;
import android.view.View;

import cn.brilelix.luan.R;
import cn.brilelix.luan.application.App;
import cn.brilelix.luan.data.model.Article;
import cn.brilelix.luan.net.util.NetHelper;
import cn.brilelix.luan.ui.activity.WebviewPageActivity_;
import cn.brilelix.luan.ui.adapter.base.BaseAdapter;
import cn.brilelix.luan.ui.adapter.home.FixedFragmentAdapter;
import cn.brilelix.luan.ui.fragment.base.BaseRecycleFragment;
import cn.brilelix.luan.util.Loger;
import cn.brilelix.luan.util.MSaveList;
import cn.brilelix.luan.util.Prefs_;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.xrecycleview)
public class FixedFragment extends BaseRecycleFragment implements BaseSliderView.OnSliderClickListener {

    public static final String TAG = FixedFragment.class.getName();

    @Pref
    Prefs_ myPrefs;

    /**
     * Both lists are created once and passed by reference to the adapter in setBaAdapter, so they
     * are cleared and refilled in place, never replaced.
     */
    List<Article> mainArticles = new MSaveList<>();
    List<Article> sliderArticles = new MSaveList<>();

    /**
     * Response read from preferences in setViews; loadData checks it to decide whether an empty
     * fetch should show the error state.
     */
    private String mConfigeData;


    @AfterViews
    void setViews() {
        setNoMoreFooter();
        mConfigeData = myPrefs.fixedData().get();
        Loger.d("get from prefs---->" + mConfigeData);
        // With a cached response the list is filled and the loading animation hidden at once; with
        // none the buffer stays until loadData finishes.
        if (!TextUtils.isEmpty(mConfigeData)) {
            handleData(mConfigeData);
            //显示缓存数据， 关闭缓冲动画
            showView(buffer, View.GONE);
        }
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        FixedFragmentAdapter fixedFragmentAdapter = new FixedFragmentAdapter(getActivity(), mainArticles, sliderArticles);
        fixedFragmentAdapter.setOnSliderClickListener(this);
        return fixedFragmentAdapter;
    }

    @Background
    @Override
    protected void loadData() {
        String serverData = NetHelper.getNoField("http://www.city-portal.example/mobile/getConfigList?siteId=6789941&nav=2", App.mRetrofit);
        // An empty response shows the error only when nothing was cached; otherwise the cached
        // list stays on screen.
        if (TextUtils.isEmpty(serverData)) {
            if (TextUtils.isEmpty(mConfigeData)) {
                loadError();
            }
        } else {
            handleData(serverData);
        }

    }

    @UiThread
    void handleData(String serverData) {
        try {
            JSONObject jsonObject = new JSONObject(serverData);
            // Any non-zero status is handled as success; a zero or missing status only shows desc
            // as a toast.
            String status = jsonObject.optInt("status") + "";
            if (!"0".equals(status)) {
                myPrefs.edit().fixedData().put(serverData).apply();
                Loger.d("save to prefs---->" + serverData);
                JSONObject data = jsonObject.optJSONObject("data");
                // Each section is parsed only when present as an array; a missing focus leaves the
                // previous slider articles in place.
                if (data != null && data.optJSONArray("focus") != null) {
                    parseSliderArticles(data.optString("focus"));
                }
                List<Article> newsArticles = new ArrayList<>();
                if (data != null && data.optJSONArray("articleNews") != null) {
                    newsArticles = parseMainArticles(data.optString("articleNews"));
                }
                List<Article> specialArticles = new ArrayList<>();
                if (data != null && data.optJSONArray("special") != null) {
                    specialArticles = parseMainArticles(data.optString("special"));
                }
                //列表开头加一个头部
                mainArticles.clear();
                // The header entry is a placeholder with no article data, skipped again in
                // onAdapterItemClickListen; news groups come before special groups.
                mainArticles.add(new Article("header"));
                mainArticles.addAll(newsArticles);
                mainArticles.addAll(specialArticles);

                refreshView();
            } else {
                String desc = jsonObject.optString("desc");
                showToastInUI(getActivity(), desc);
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    /**
     * Flattens an array of groups into one list: each group with a data array adds a title entry
     * of show type articleTitle, then its articles; a group without data is skipped, title
     * included. Example: groups A with 3 items and B with 4 give A-title, a1..a3, B-title, b1..b4,
     * before the style changes below.
     */
    private List<Article> parseMainArticles(String data) throws JSONException {
        List<Article> articles = new ArrayList<>();
        // Counts only groups that have data, so the first such group is 1 even if earlier entries
        // were skipped.
        int groupCount = 0;
        JSONArray jsonArray = new JSONArray(data);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            //标题头
            Article headerArticle = new Article();
            headerArticle.setTitle(jsonObject.optString("name"));
            headerArticle.setUrl(jsonObject.optString("url"));
            headerArticle.setShowType("articleTitle");
            if (jsonObject.optJSONArray("data") != null) {
                groupCount++;
                articles.add(headerArticle);
                String json = jsonObject.optJSONArray("data").toString();
                //新闻内容
                List<Article> contentArticle = new Gson().fromJson(json, new TypeToken<List<Article>>() {
                }.getType());
                //获取部分组的第一条带图片新闻样式变成竖直显示
                if (groupCount > 1 && !contentArticle.isEmpty() && !TextUtils.isEmpty(contentArticle.get(0).getImg())) {
                    // Applies from the second data group on; the first group keeps its default
                    // style.
                    contentArticle.get(0).setShowType("vertical");
                }

                //合并其中存在图片的倒数第一条和倒数第二条新闻
                if (contentArticle.size() > 2 && (!TextUtils.isEmpty(contentArticle.get(contentArticle.size() - 2).getImg()) && !TextUtils.isEmpty(contentArticle.get(contentArticle.size() - 1).getImg()))) {
                    // Needs more than two articles whose last two both have images; e.g. five
                    // articles a..e become a, b, c plus one entry of show type both merged from d
                    // and e, placed last.
                    Article mergeArticle = new Article();
                    mergeArticle.mergeArticle(contentArticle.get(contentArticle.size() - 2), contentArticle.get(contentArticle.size() - 1));
                    mergeArticle.setShowType("both");
                    // Removing index size-2 first shifts the last article into that slot, so the
                    // next removal at the new size-1 takes the old last one.
                    contentArticle.remove(contentArticle.size() - 2);
                    contentArticle.remove(contentArticle.size() - 1);

                    articles.addAll(contentArticle);
                    articles.add(mergeArticle);
                } else {
                    articles.addAll(contentArticle);
                }
            }
        }
        return articles;
    }

    private void parseSliderArticles(String data) {
        List<Article> sliderArticlesNet = new Gson().fromJson(data, new TypeToken<List<Article>>() {
        }.getType());
        sliderArticles.clear();
        sliderArticles.addAll(sliderArticlesNet);
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        // With no matching name the index stays 0; with duplicate names the last match wins.
        String title = slider.getDescription();
        int index = 0;
        for (int i = 0; i < sliderArticles.size(); i++) {
            if (title.equals(sliderArticles.get(i).getName())) {
                index = i;
            }
        }
        App.mListCache.addLists(sliderArticles);
        openActivity(WebviewPageActivity_.class, getActivity(), "index", index);
    }

    @Override
    public void onAdapterItemClickListen(Object object) {
        // Only real articles are cached; title and header placeholders are skipped, so cached
        // positions differ from adapter positions.
        for (Article article : mainArticles) {
            if (!"articleTitle".equals(article.getShowType()) && !"header".equals(article.getShowType())) {
                App.mListCache.addList(article);
            }
        }
        // The clicked item's position in the cache list, or -1 if absent, is passed as index.
        int i = App.mListCache.getLists().indexOf(object);
        openActivity(WebviewPageActivity_.class, getActivity(), "index", i);
    }

}
