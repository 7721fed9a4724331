/*
 * Base for paged list screens built on XRecyclerView. setUpViews resets the PageManager to page 0
 * and attaches the subclass's adapter plus a refresh and load-more listener, then calls loadData.
 * refreshView completes whichever gesture matches the current page index, and loadError shows the
 * error text. Tapping an item puts the whole current list into App.mListCache and opens
 * WebviewPageActivity_ at that item's index.
 */
package cn.brilelix.luan.ui.activity.base;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.luan.R;
import cn.brilelix.luan.application.App;
import cn.brilelix.luan.net.PageManager;
import cn.brilelix.luan.ui.activity.WebviewPageActivity_;
import cn.brilelix.luan.ui.adapter.base.BaseAdapter;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 基于RecycleView的Activity基类
 */
@EActivity
public abstract class BaseRecycleActivity extends BaseThemeActivity implements BaseAdapter.AdapterItemClickListen {

    protected BaseAdapter mBaseAdapter;

    @ViewById
    protected Toolbar toolbar;
    @ViewById
    protected XRecyclerView xrecycleview;
    @ViewById
    protected LinearLayout buffer;
    @ViewById
    protected TextView noData;

    protected PageManager mPageManager;

    @AfterViews
    protected void setUpViews() {
        init();
        setAdapter();
        showView(buffer, View.VISIBLE);
        loadData();
    }

    private void init() {
        mPageManager = new PageManager(0);
    }

    protected void setAdapter() {
        // The subclass's adapter is created here, and this activity is registered as its click
        // listener before the adapter is attached.
        mBaseAdapter = setBaAdapter();
        xrecycleview.setLoadingListener(new MyLoadingListener());
        mBaseAdapter.setAdapterItemClickListen(this);
        xrecycleview.setAdapter(mBaseAdapter);
    }

    protected abstract void loadData();

    protected abstract BaseAdapter setBaAdapter();

    /**
     * XRecyclerView加载监听
     */
    class MyLoadingListener implements XRecyclerView.LoadingListener {

        @Override
        public void onRefresh() {
            // A refresh starts over at page 0, so refreshView later ends it with refreshComplete.
            xrecycleview.reset();
            mPageManager.setPageIndex(0);
            loadData();
        }

        @Override
        public void onLoadMore() {
            //没有更多数据的时候显示"没有更多了"
            if (mPageManager.getPageIndex() == mPageManager.getPageCount()) {
                xrecycleview.setNoMore(true);
            } else {
                mPageManager.setPageIndex(mPageManager.getPageIndex() + 1);
                loadData();
            }
        }
    }

    @Override
    public void onAdapterItemClickListen(Object obj) {
        // indexOf returns -1 when obj is not in the list, and that value is still passed on as the
        // index.
        int position = mBaseAdapter.getList().indexOf(obj);
        // The whole list, not just the tapped item, goes into the cache before the index is sent.
        App.mListCache.addLists(mBaseAdapter.getList());
        openActivity(WebviewPageActivity_.class, "index", position);
    }

    protected void setNoMoreFooter() {
        if (xrecycleview.getDefaultFootView() != null) {
            xrecycleview.getDefaultFootView().setVisibility(View.INVISIBLE);
        }
    }

    @UiThread
    protected void loadError() {
        if (!isDestroy) {
            showView(noData, View.VISIBLE);
            showView(buffer, View.GONE);
            noData.setText(R.string.serverdata_error);
        }
    }

    @UiThread
    protected void refreshView() {
        showView(buffer, View.GONE);
        if (mBaseAdapter != null) {
            mBaseAdapter.notifyDataSetChanged();
            // Index 0 means a first load or a refresh, and any other index means a load-more; each
            // gesture is completed with its own call.
            if (mPageManager.getPageIndex() == 0) {
                if (xrecycleview != null) xrecycleview.refreshComplete();
            } else {
                if (xrecycleview != null) xrecycleview.loadMoreComplete();
            }
            showView(noData, (mBaseAdapter.getItemCount() == 0) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy so a late refreshView, which checks for null, leaves the
        // list alone.
        mBaseAdapter = null;
        super.onDestroy();
    }
}
