/*
 * Shows a swipeable pager of web page fragments made from the list held in App.mListCache, opening
 * at the page given by index. initFragment turns each cached item into an arguments bundle for its
 * own fragment, with title, URL, an optional image and a date. Which getters are read depends on
 * the class of the list's first element. The cache is cleared once the fragments are built. index
 * follows the selected page, and onFontChangeListener uses it to refresh the pages beside the
 * current one. WebviewPageActivity_ fills the annotated fields before setViews runs.
 */
package cn.brilelix.luan.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import cn.brilelix.luan.R;
import cn.brilelix.luan.application.App;
import cn.brilelix.luan.data.model.Article;
import cn.brilelix.luan.data.model.Favourite;
import cn.brilelix.luan.data.model.GoJiaoqu;
import cn.brilelix.luan.data.model.InfoAnnualReport;
import cn.brilelix.luan.data.model.InfoSystem;
import cn.brilelix.luan.data.model.Information;
import cn.brilelix.luan.data.model.Message;
import cn.brilelix.luan.data.model.SearchNews;
import cn.brilelix.luan.data.model.ServCat;
import cn.brilelix.luan.ui.activity.base.BaseThemeActivity;
import cn.brilelix.luan.ui.adapter.WebviewPageAdapter;
import cn.brilelix.luan.ui.commoninterface.OnPageChangeListenerImpl;
import cn.brilelix.luan.ui.fragment.WebviewFragment;
import cn.brilelix.luan.ui.fragment.WebviewFragment_;
import cn.brilelix.luan.util.Loger;
import cn.brilelix.luan.util.MSaveList;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_webviewpage)
public class WebviewPageActivity extends BaseThemeActivity implements WebviewFragment.FontChangeListener {
    @ViewById
    Toolbar toolbar;
    @ViewById
    ViewPager viewPager;
    /**
     * The starting page from the intent; the page listener then keeps it equal to the selected
     * page.
     */
    @Extra
    int index;
    /**
     * Holds one fragment per cached item, in list order; it is set to null in onDestroy.
     */
    private List<WebviewFragment> mFragments;
    private FragmentStatePagerAdapter mFragmentPagerAdapter;

    @AfterViews
    void setViews() {
        // Fragments must exist before the adapter is built, and the adapter must be set before
        // setCurrentItem, so the pager has pages to select.
        setToolBar(toolbar);
        initFragment();
        mFragmentPagerAdapter = new WebviewPageAdapter(getSupportFragmentManager(), mFragments);
        viewPager.setAdapter(mFragmentPagerAdapter);
        viewPager.setCurrentItem(index);
        // Without this listener, index would stay at its starting value and onFontChangeListener
        // would refresh the wrong pages.
        viewPager.addOnPageChangeListener(new OnPageChangeListenerImpl() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                index = position;
            }
        });
    }

    private void initFragment() {
        // If the cached list is empty, the loop body never runs, lists.get(0) is never read, and
        // the pager gets no pages.
        List lists = App.mListCache.getLists();
        mFragments = new MSaveList<>();
        // Every element is cast to the first element's class. For example, if element 0 is a
        // Message, each element i is read as a Message. A class that matches no branch still gets
        // a fragment, with an empty bundle.
        for (int i = 0; i < lists.size(); i++) {

            WebviewFragment webviewFragment = new WebviewFragment_();
            Bundle fragmentBundle = new Bundle();
            // pages outside the portal get the "CancelFavourit" marker instead of a date
            if (lists.get(0) instanceof Article) {
                Article article = (Article) lists.get(i);
                fragmentBundle.putString(WebViewNewActivity_.TITLE_EXTRA, article.getName());
                fragmentBundle.putString(WebViewNewActivity_.URL_EXTRA, article.getUrl());
                // Article, GoJiaoqu, SearchNews and Favourite items also pass an image under
                // "_img"; the other item types don't.
                fragmentBundle.putString("_img", article.getImg());
                if(!article.getUrl().startsWith("http://www.gov-portal.example/"))
                    fragmentBundle.putString("_date","CancelFavourit");
                else
                    fragmentBundle.putString("_date", article.getDate());
            } else if (lists.get(0) instanceof Message) {
                Message message = (Message) lists.get(i);
                fragmentBundle.putString(WebViewNewActivity_.TITLE_EXTRA, message.getTitle());
                fragmentBundle.putString(WebViewNewActivity_.URL_EXTRA, message.getUri());
                if(!message.getUri().startsWith("http://www.gov-portal.example/"))
                    fragmentBundle.putString("_date","CancelFavourit");
                else
                    fragmentBundle.putString("_date", message.getCreateDate());

            } else if (lists.get(0) instanceof ServCat) {
                ServCat servCat = (ServCat) lists.get(i);
                fragmentBundle.putString(WebViewNewActivity_.TITLE_EXTRA, servCat.getTitle());
                fragmentBundle.putString(WebViewNewActivity_.URL_EXTRA, servCat.getUrl());
                if(!servCat.getUrl().startsWith("http://www.gov-portal.example/"))
                    fragmentBundle.putString("_date","CancelFavourit");
                else
                    fragmentBundle.putString("_date", servCat.getDate());

            } else if (lists.get(0) instanceof GoJiaoqu) {
                GoJiaoqu goJiaoqu = (GoJiaoqu)lists.get(i);
                fragmentBundle.putString(WebViewNewActivity_.TITLE_EXTRA, goJiaoqu.getName());
                fragmentBundle.putString(WebViewNewActivity_.URL_EXTRA, goJiaoqu.getUrl());
                fragmentBundle.putString("_img", goJiaoqu.getImg());
                if(!goJiaoqu.getUrl().startsWith("http://www.gov-portal.example/"))
                    fragmentBundle.putString("_date","CancelFavourit");
                else
                    fragmentBundle.putString("_date", goJiaoqu.getDate());

            } else if (lists.get(0) instanceof InfoAnnualReport) {
                InfoAnnualReport infoAnnualReport = (InfoAnnualReport)lists.get(i);
                fragmentBundle.putString(WebViewNewActivity_.TITLE_EXTRA, infoAnnualReport.getTitle());
                // Annual-report and system items build their URL from the fixed endpoint with the
                // item id appended, for example "?id=42". That URL always has the prefix, so these
                // items always get their publish date and never the marker.
                fragmentBundle.putString(WebViewNewActivity_.URL_EXTRA, "http://www.gov-portal.example/mobile/getPublicInstitutionInfo?id=" + infoAnnualReport.getId());
                fragmentBundle.putString("_date", infoAnnualReport.getPublishDate());
            } else if (lists.get(0) instanceof InfoSystem) {
                InfoSystem infoSystem = (InfoSystem)lists.get(i);
                fragmentBundle.putString(WebViewNewActivity_.TITLE_EXTRA, infoSystem.getTitle());
                fragmentBundle.putString(WebViewNewActivity_.URL_EXTRA, "http://www.gov-portal.example/mobile/getPublicInstitutionInfo?id=" + infoSystem.getId());
                fragmentBundle.putString("_date", infoSystem.getPublishDate());
            } else if(lists.get(0) instanceof SearchNews) {
                SearchNews searchNews = (SearchNews) lists.get(i);
                fragmentBundle.putString(WebViewNewActivity_.TITLE_EXTRA, searchNews.getTitle());
                fragmentBundle.putString(WebViewNewActivity_.URL_EXTRA, searchNews.getUrl());
                fragmentBundle.putString("_img", searchNews.getImg());
                if(!searchNews.getUrl().startsWith("http://www.gov-portal.example/"))
                    fragmentBundle.putString("_date","CancelFavourit");
                else
                    fragmentBundle.putString("_date", searchNews.getDate());

            } else if (lists.get(0) instanceof Favourite){
                Favourite favourite = (Favourite) lists.get(i);
                fragmentBundle.putString(WebViewNewActivity_.TITLE_EXTRA, favourite.getTitle());
                fragmentBundle.putString(WebViewNewActivity_.URL_EXTRA, favourite.getUrl());
                fragmentBundle.putString("_img", favourite.getImg());
                if(!favourite.getUrl().startsWith("http://www.gov-portal.example/"))
                    fragmentBundle.putString("_date", "CancelFavourit");
                else
                    fragmentBundle.putString("_date", favourite.getDate());

            } else if (lists.get(0) instanceof Information){
                Information information = (Information)lists.get(i);
                fragmentBundle.putString(WebViewNewActivity_.TITLE_EXTRA, information.getTitle());
                // For Information items, the redirect link is both the page URL and the value
                // checked for the prefix.
                fragmentBundle.putString(WebViewNewActivity_.URL_EXTRA, information.getRedirectLink());
                if(!information.getRedirectLink().startsWith("http://www.gov-portal.example/"))
                    fragmentBundle.putString("_date", "CancelFavourit");
                else
                    fragmentBundle.putString("_date", information.getPublishDate());
            }
            Loger.d(fragmentBundle);
            webviewFragment.setArguments(fragmentBundle);
            // Each fragment reports font changes back through this activity.
            webviewFragment.setFontChangeListener(this);
            mFragments.add(webviewFragment);
        }
        // Clearing the cache means each list is made into pages only once; a later launch needs a
        // new list in the cache.
        App.mListCache.clean();
    }

    @Override
    public void onFontChangeListener() {
        // Only the pages next to the current one are refreshed. For example, with 3 pages and
        // index 0, only fragment 1 gets setFont; with index 1, fragments 2 and 0 both do.
        if (index < mFragments.size() - 1)
            mFragments.get(index + 1).setFont();
        if (index > 0)
            mFragments.get(index - 1).setFont();

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Emptying and dropping the list releases this activity's references to the fragments
        // before garbage collection is requested.
        mFragments.clear();
        mFragments = null;
        System.gc();
    }
}
