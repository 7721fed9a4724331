/*
 * Lists locally stored favourites, loading them all at once with pull-to-refresh and load-more
 * turned off, and lets the adapter's delete callback remove one. The favourites list is shared
 * with the adapter, so loadData refills it in place and then refreshes. Deletes go through
 * onDelFavourite, which removes by URL and reloads the whole list.
 */
package cn.brilelix.luan.ui.activity;

import android.support.v7.widget.helper.ItemTouchHelper;

import cn.brilelix.luan.R;
import cn.brilelix.luan.data.model.Favourite;
import cn.brilelix.luan.data.server.FavouriteServer;
import cn.brilelix.luan.ui.activity.base.BaseRecycleActivity;
import cn.brilelix.luan.ui.adapter.FavouriteAdapter;
import cn.brilelix.luan.ui.adapter.base.BaseAdapter;
import cn.brilelix.luan.ui.adapter.helper.SimpleItemTouchHelperCallback;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

/**
 * 我的收藏：本地收藏列表，点击阅读，左右滑动或点删除取消收藏
 */
@EActivity(R.layout.activity_xrecycleview)
public class FavouriteActivity extends BaseRecycleActivity implements FavouriteAdapter.DelFavouriteListener {

    /**
     * Same instance the adapter is built with, so it must be changed in place, never reassigned.
     */
    private final List<Favourite> favourites = new ArrayList<>();
    private final FavouriteServer favouriteServer = new FavouriteServer();

    @AfterViews
    void setViews() {
        setToolBar(toolbar, "我的收藏");
        //本地数据，不分页
        xrecycleview.setPullRefreshEnabled(false);
        xrecycleview.setLoadingMoreEnabled(false);
        new ItemTouchHelper(new SimpleItemTouchHelperCallback(mBaseAdapter)).attachToRecyclerView(xrecycleview);
    }

    @Override
    protected BaseAdapter setBaAdapter() {
        FavouriteAdapter adapter = new FavouriteAdapter(this, favourites);
        adapter.addDelFavouriteListener(this);
        return adapter;
    }

    @Override
    protected void loadData() {
        favourites.clear();
        // Clearing first avoids duplicating earlier loads; an empty query result leaves the list
        // empty before refreshView.
        favourites.addAll(favouriteServer.queryFavouritesFromRealm());
        refreshView();
    }

    @Override
    public void onDelFavourite(Favourite favourite) {
        favouriteServer.deleFavouriteFromRealm(favourite.getUrl());
        loadData();
    }

    @Override
    protected void onDestroy() {
        // The Realm held by favouriteServer is closed before the base onDestroy runs.
        favouriteServer.closeRealm();
        super.onDestroy();
    }
}
