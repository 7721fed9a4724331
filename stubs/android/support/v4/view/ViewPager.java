// Stand-in for android.support.v4.view.ViewPager: keeps the current page and its neighbours instantiated through the PagerAdapter and shows only the current one; pages change with setCurrentItem or a horizontal swipe.
package android.support.v4.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

public class ViewPager extends ViewGroup {
    public static final int SCROLL_STATE_IDLE = 0, SCROLL_STATE_DRAGGING = 1, SCROLL_STATE_SETTLING = 2;

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public interface OnAdapterChangeListener {
        void onAdapterChanged(ViewPager viewPager, PagerAdapter oldAdapter, PagerAdapter newAdapter);
    }

    private static final class ItemInfo {
        Object object;
        int position;
    }

    private final ArrayList<ItemInfo> mItems = new ArrayList<>();
    private final ArrayList<OnPageChangeListener> mPageListeners = new ArrayList<>();
    private final ArrayList<OnAdapterChangeListener> mAdapterListeners = new ArrayList<>();
    private PagerAdapter mAdapter;
    private int mCurItem, mOffscreenLimit = 1;
    private boolean mPopulating;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() { dataSetChanged(); }

        @Override
        public void onInvalidated() { dataSetChanged(); }
    };
    private final int mTouchSlop;
    private float mDownX, mDownY;
    private boolean mDragging;

    public ViewPager(Context context) { this(context, null); }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // ---- adapter ----

    public void setAdapter(PagerAdapter adapter) {
        PagerAdapter old = mAdapter;
        if (old != null) {
            old.setViewPagerObserver(null);
            old.startUpdate(this);
            for (ItemInfo ii : mItems) old.destroyItem(this, ii.position, ii.object);
            old.finishUpdate(this);
            mItems.clear();
            mCurItem = 0;
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.setViewPagerObserver(mObserver);
            populate();
        }
        for (OnAdapterChangeListener l : new ArrayList<>(mAdapterListeners)) l.onAdapterChanged(this, old, adapter);
    }

    public PagerAdapter getAdapter() { return mAdapter; }

    public void addOnAdapterChangeListener(OnAdapterChangeListener listener) { mAdapterListeners.add(listener); }

    public void removeOnAdapterChangeListener(OnAdapterChangeListener listener) { mAdapterListeners.remove(listener); }

    // ---- current item ----

    public void setCurrentItem(int item) { setCurrentItem(item, true); }

    public void setCurrentItem(int item, boolean smoothScroll) {
        if (mAdapter == null || mAdapter.getCount() <= 0) return;
        item = Math.max(0, Math.min(item, mAdapter.getCount() - 1));
        boolean changed = item != mCurItem;
        // Nothing is animated in this stub: the page changes at once, and the settling and idle
        // states are sent back to back. The support library scrolls smoothly and reports
        // onPageScrolled offsets along the way.
        if (changed && smoothScroll) dispatchScrollState(SCROLL_STATE_SETTLING);
        mCurItem = item;
        populate();
        if (changed) for (OnPageChangeListener l : listeners()) l.onPageSelected(item);
        for (OnPageChangeListener l : listeners()) l.onPageScrolled(item, 0f, 0);
        if (changed && smoothScroll) dispatchScrollState(SCROLL_STATE_IDLE);
    }

    public int getCurrentItem() { return mCurItem; }

    public void setOffscreenPageLimit(int limit) {
        mOffscreenLimit = Math.max(1, limit);
        populate();
    }

    // ---- listeners ----

    public void addOnPageChangeListener(OnPageChangeListener listener) { mPageListeners.add(listener); }

    public void removeOnPageChangeListener(OnPageChangeListener listener) { mPageListeners.remove(listener); }

    public void clearOnPageChangeListeners() { mPageListeners.clear(); }

    private ArrayList<OnPageChangeListener> listeners() { return new ArrayList<>(mPageListeners); }

    private void dispatchScrollState(int state) {
        for (OnPageChangeListener l : listeners()) l.onPageScrollStateChanged(state);
    }

    // ---- pages ----

    void populate() {
        if (mAdapter == null || mPopulating) return;
        mPopulating = true;
        try {
            int n = mAdapter.getCount();
            if (mCurItem >= n) mCurItem = Math.max(0, n - 1);
            int lo = Math.max(0, mCurItem - mOffscreenLimit), hi = Math.min(n - 1, mCurItem + mOffscreenLimit);
            mAdapter.startUpdate(this);
            for (Iterator<ItemInfo> it = mItems.iterator(); it.hasNext(); ) {
                ItemInfo ii = it.next();
                if (ii.position < lo || ii.position > hi) {
                    it.remove();
                    mAdapter.destroyItem(this, ii.position, ii.object);
                }
            }
            Object current = null;
            for (int p = lo; p <= hi; p++) {
                ItemInfo ii = find(p);
                if (ii == null) {
                    ii = new ItemInfo();
                    ii.position = p;
                    ii.object = mAdapter.instantiateItem(this, p);
                    mItems.add(ii);
                }
                if (p == mCurItem) current = ii.object;
            }
            mItems.sort((a, b) -> a.position - b.position);
            mAdapter.setPrimaryItem(this, mCurItem, current);
            mAdapter.finishUpdate(this);
        } finally {
            mPopulating = false;
        }
        updateVisibility();
        requestLayout();
    }

    private ItemInfo find(int position) {
        for (ItemInfo ii : mItems) if (ii.position == position) return ii;
        return null;
    }

    void dataSetChanged() {
        if (mAdapter == null) return;
        int n = mAdapter.getCount(), newCur = mCurItem;
        boolean started = false;
        for (Iterator<ItemInfo> it = mItems.iterator(); it.hasNext(); ) {
            ItemInfo ii = it.next();
            int newPosition = mAdapter.getItemPosition(ii.object);
            if (newPosition == PagerAdapter.POSITION_UNCHANGED) continue;
            if (newPosition == PagerAdapter.POSITION_NONE) {
                if (!started) {
                    mAdapter.startUpdate(this);
                    started = true;
                }
                it.remove();
                mAdapter.destroyItem(this, ii.position, ii.object);
                if (ii.position == mCurItem) newCur = Math.max(0, Math.min(mCurItem, n - 1));
            } else if (newPosition != ii.position) {
                if (ii.position == mCurItem) newCur = newPosition;
                ii.position = newPosition;
            }
        }
        if (started) mAdapter.finishUpdate(this);
        int old = mCurItem;
        mCurItem = Math.max(0, Math.min(newCur, Math.max(0, n - 1)));
        populate();
        if (mCurItem != old && n > 0) for (OnPageChangeListener l : listeners()) l.onPageSelected(mCurItem);
    }

    /** Only the current page is shown; the neighbours stay instantiated but GONE. */
    private void updateVisibility() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean current = false;
            for (ItemInfo ii : mItems) current |= ii.position == mCurItem && mAdapter.isViewFromObject(child, ii.object);
            // Neighbours are hidden with GONE in this stub, unlike the support library, which
            // keeps them visible and lays them out beside the current page.
            int visibility = current ? VISIBLE : GONE;
            if (child.getVisibility() != visibility) child.setVisibility(visibility);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (!mPopulating) updateVisibility();
    }

    // ---- measure and layout: every page fills the pager ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int w = Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight());
        int h = Math.max(0, getMeasuredHeight() - getPaddingTop() - getPaddingBottom());
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            c.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + c.getMeasuredWidth(), getPaddingTop() + c.getMeasuredHeight());
        }
    }

    // ---- swipe: a horizontal drag of a quarter of the width changes the page ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) { return trackDrag(ev); }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        trackDrag(ev);
        return mAdapter != null && mAdapter.getCount() > 0;
    }

    private boolean trackDrag(MotionEvent ev) {
        int action = ev.getActionMasked();
        float dx = ev.getX() - mDownX;
        if (action == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            mDragging = false;
        } else if (action == MotionEvent.ACTION_MOVE && !mDragging && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
            mDragging = true;
            dispatchScrollState(SCROLL_STATE_DRAGGING);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mDragging) {
            mDragging = false;
            // Fling speed plays no part here, and pages do not follow the finger. In the support
            // library a fast fling also turns the page, and onPageScrolled reports the drag as it
            // goes.
            boolean far = action == MotionEvent.ACTION_UP && Math.abs(dx) > getWidth() / 4f;
            dispatchScrollState(SCROLL_STATE_SETTLING);
            setCurrentItem(mCurItem + (far ? (dx < 0 ? 1 : -1) : 0), false);
            dispatchScrollState(SCROLL_STATE_IDLE);
            return true;
        }
        return mDragging;
    }
}
