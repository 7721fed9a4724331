// Stand-in for com.jcodecraeer.xrecyclerview.XRecyclerView: a RecyclerView that shows, around the app's adapter, a
// refresh header, the views given to addHeaderView (above the items) and a loading/"no more" footer; it calls
// LoadingListener.onRefresh on a pull down at the top (or refresh()) and onLoadMore when the list is scrolled to its
// end (scrollToPosition/smoothScrollToPosition reaching the last item, or a scroll coming to rest there).
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The refresh header and the footer are plain text rows that are shown or hidden at once, where
 * the library draws an arrow header that grows with the pull and a footer with a progress spinner.
 */
public class XRecyclerView extends RecyclerView {
    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int TYPE_REFRESH = Integer.MIN_VALUE, TYPE_FOOTER = Integer.MIN_VALUE + 1,
            TYPE_HEADER = Integer.MIN_VALUE + 2;

    private final List<View> headers = new ArrayList<>();
    private final TextView refreshHeader, footer;
    private final WrapAdapter wrap = new WrapAdapter();
    private final int touchSlop, pullDistance;
    private Adapter inner;
    private LoadingListener listener;
    private boolean pullRefreshEnabled = true, loadingMoreEnabled = true;
    private boolean refreshing, loadingData, noMore, pulling;
    private String loadingText = "正在加载...", noMoreText = "没有更多了";
    private float downY;

    private final AdapterDataObserver forward = new AdapterDataObserver() {
        @Override
        public void onChanged() { wrap.notifyDataSetChanged(); }

        @Override
        public void onItemRangeChanged(int start, int count) { wrap.notifyItemRangeChanged(start + headerCount(), count); }

        @Override
        public void onItemRangeInserted(int start, int count) { wrap.notifyItemRangeInserted(start + headerCount(), count); }

        @Override
        public void onItemRangeRemoved(int start, int count) { wrap.notifyItemRangeRemoved(start + headerCount(), count); }

        @Override
        public void onItemRangeMoved(int from, int to, int count) { wrap.notifyItemMoved(from + headerCount(), to + headerCount()); }
    };

    public XRecyclerView(Context context) { this(context, null); }

    public XRecyclerView(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = (int) (48 * context.getResources().getDisplayMetrics().density);
        refreshHeader = bar(context);
        footer = bar(context);
    }

    private static TextView bar(Context context) {
        TextView t = new TextView(context);
        t.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        t.setPadding(pad, pad, pad, pad);
        t.setVisibility(GONE);
        return t;
    }

    // ---- adapter ----

    @Override
    public void setAdapter(Adapter adapter) {
        if (inner != null) inner.unregisterAdapterDataObserver(forward);
        inner = adapter;
        if (adapter != null) adapter.registerAdapterDataObserver(forward);
        super.setAdapter(wrap);
    }

    /** The app's adapter (without the header and footer rows). */
    @Override
    public Adapter getAdapter() { return inner; }

    public void addHeaderView(View view) {
        headers.add(view);
        wrap.notifyDataSetChanged();
    }

    public void removeHeaderView(View view) {
        if (headers.remove(view)) wrap.notifyDataSetChanged();
    }

    /** The footer that says "loading" / "no more". */
    public View getDefaultFootView() { return footer; }

    public void setFootViewText(String loading, String noMore) {
        loadingText = loading;
        noMoreText = noMore;
        showFooter();
    }

    public void setLoadingListener(LoadingListener l) { listener = l; }

    public void setPullRefreshEnabled(boolean enabled) {
        if (pullRefreshEnabled == enabled) return;
        pullRefreshEnabled = enabled;
        wrap.notifyDataSetChanged();
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        if (loadingMoreEnabled == enabled) return;
        loadingMoreEnabled = enabled;
        if (!enabled) loadingData = false;
        wrap.notifyDataSetChanged();
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        // Only grid layouts give the extra rows the full width here; the library also makes them
        // span the whole row in staggered grids.
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layout;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) { return wrap.isExtra(position) ? grid.getSpanCount() : 1; }
            });
        }
    }

    // ---- refresh ----

    /** Shows the refreshing header and calls onRefresh (as a pull down at the top does). */
    public void refresh() {
        if (!pullRefreshEnabled || listener == null || refreshing) return;
        refreshing = true;
        refreshHeader.setText("正在刷新...");
        refreshHeader.setVisibility(VISIBLE);
        scrollTo(0, 0);
        listener.onRefresh();
    }

    public void setRefreshing(boolean on) {
        if (on) refresh();
        else refreshComplete();
    }

    public void refreshComplete() {
        refreshing = false;
        // Hides the header at once, whereas the library's arrow header first shows a done state
        // and then shrinks away.
        refreshHeader.setVisibility(GONE);
    }

    // ---- load more ----

    public void loadMoreComplete() {
        loadingData = false;
        showFooter();
    }

    public void setNoMore(boolean no) {
        loadingData = false;
        noMore = no;
        showFooter();
    }

    public void reset() {
        setNoMore(false);
        loadMoreComplete();
        refreshComplete();
    }

    private void showFooter() {
        footer.setText(noMore ? noMoreText : loadingText);
        footer.setVisibility(noMore || loadingData ? VISIBLE : GONE);
    }

    private int dataCount() { return inner == null ? 0 : inner.getItemCount(); }

    private void loadMore() {
        if (listener == null || !loadingMoreEnabled || loadingData || noMore || refreshing || dataCount() == 0) return;
        loadingData = true;
        showFooter();
        listener.onLoadMore();
    }

    /** Scrolling to the last item (counted with or without the header rows) asks for more. */
    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        if (position >= dataCount() - 1) loadMore();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || dataCount() == 0) return;
        ViewHolder last = findViewHolderForAdapterPosition(headerCount() + dataCount() - 1);
        boolean overflows = canScrollVertically(1) || canScrollVertically(-1)
                || canScrollHorizontally(1) || canScrollHorizontally(-1);
        if (last != null && overflows && last.itemView.getTop() < getScrollY() + getHeight()
                && last.itemView.getLeft() < getScrollX() + getWidth()) loadMore();
    }

    // ---- pull down at the top to refresh ----

    private boolean pullStarts(MotionEvent e) {
        return pullRefreshEnabled && listener != null && !refreshing && getScrollY() == 0
                && !canScrollHorizontally(-1) && !canScrollHorizontally(1) && e.getY() - downY > touchSlop;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
            pulling = false;
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && !pulling && pullStarts(e)) {
            pulling = true;
            return true;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
            pulling = false;
        } else if (action == MotionEvent.ACTION_MOVE && !pulling && pullStarts(e)) {
            pulling = true;
        }
        if (!pulling) return super.onTouchEvent(e);
        float dy = e.getY() - downY;
        if (action == MotionEvent.ACTION_MOVE) {
            refreshHeader.setText(dy > pullDistance ? "释放立即刷新" : "下拉刷新");
            refreshHeader.setVisibility(VISIBLE);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            pulling = false;
            refreshHeader.setVisibility(GONE);
            if (action == MotionEvent.ACTION_UP && dy > pullDistance) refresh();
        }
        return true;
    }

    // ---- the adapter around the app's: refresh header, headers, items, footer ----

    private int headerCount() { return (pullRefreshEnabled ? 1 : 0) + headers.size(); }

    private static final class Holder extends ViewHolder {
        Holder(View v) { super(v); }
    }

    private final class WrapAdapter extends Adapter<ViewHolder> {
        boolean isExtra(int position) { return position < headerCount() || position >= headerCount() + dataCount(); }

        @Override
        public int getItemCount() { return headerCount() + dataCount() + (loadingMoreEnabled ? 1 : 0); }

        @Override
        public int getItemViewType(int position) {
            int h = headerCount();
            if (position < h) {
                if (pullRefreshEnabled) {
                    if (position == 0) return TYPE_REFRESH;
                    position--;
                }
                return TYPE_HEADER + position;
            }
            if (position >= h + dataCount()) return TYPE_FOOTER;
            return inner.getItemViewType(position - h);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v;
            if (viewType == TYPE_REFRESH) v = refreshHeader;
            else if (viewType == TYPE_FOOTER) v = footer;
            else if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headers.size()) v = headers.get(viewType - TYPE_HEADER);
            else return inner.onCreateViewHolder(parent, viewType);
            // each extra row gets a new holder frame, so that the view can move to it from its old row
            if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (v.getLayoutParams() != null) frame.addView(v);
            else frame.addView(v, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new Holder(frame);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (!isExtra(position)) inner.onBindViewHolder(holder, position - headerCount());
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView rv) { if (inner != null) inner.onAttachedToRecyclerView(rv); }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView rv) { if (inner != null) inner.onDetachedFromRecyclerView(rv); }
    }
}
