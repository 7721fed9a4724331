// Stand-in for android.support.v7.widget.RecyclerView: a scrolling ViewGroup that keeps one ViewHolder per adapter position, binds them again when the adapter notifies, and lays all of them out in the rows/lanes of its LayoutManager.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;

@SuppressWarnings({"rawtypes", "unchecked"})
public class RecyclerView extends ViewGroup {
    public static final int NO_POSITION = -1, HORIZONTAL = 0, VERTICAL = 1;
    public static final int SCROLL_STATE_IDLE = 0, SCROLL_STATE_DRAGGING = 1, SCROLL_STATE_SETTLING = 2;

    Adapter mAdapter;
    LayoutManager mLayout;
    // Every adapter position keeps its own ViewHolder and attached child, and none is recycled, so
    // findViewHolderForAdapterPosition and findViewByPosition find off-screen items too; the
    // support library only keeps views near the visible area and gives null for the rest.
    final ArrayList<ViewHolder> mHolders = new ArrayList<>();   // index = adapter position = child index
    private final ArrayList<ItemDecoration> mDecorations = new ArrayList<>();
    private final ArrayList<OnScrollListener> mScrollListeners = new ArrayList<>();
    private final ArrayList<OnItemTouchListener> mTouchListeners = new ArrayList<>();
    private OnItemTouchListener mActiveTouch;
    private final State mState = new State();
    private final Rect mTmp = new Rect();
    private int mScrollState, mContentW, mContentH, mPendingScroll = NO_POSITION;
    private final int mSlop;
    private float mLastX, mLastY, mDownX, mDownY;
    private final AdapterDataObserver mObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() { syncAll(); }

        @Override
        public void onItemRangeChanged(int start, int count) {
            // Holders are rebound inside the notify call itself, while the support library waits
            // for the next layout pass to rebind.
            for (int i = start; i < start + count && i < mHolders.size(); i++) sync(i);
            changed();
        }

        @Override
        public void onItemRangeInserted(int start, int count) {
            for (int i = start; i < start + count && start <= mHolders.size(); i++) {
                ViewHolder h = create(mAdapter.getItemViewType(i));
                mHolders.add(i, h);
                addView(h.itemView, i);
                mAdapter.onBindViewHolder(h, i);
            }
            changed();
        }

        @Override
        public void onItemRangeRemoved(int start, int count) {
            for (int i = 0; i < count && start < mHolders.size(); i++) {
                removeViewAt(start);
                mHolders.remove(start).mOwner = null;
            }
            changed();
        }

        @Override
        public void onItemRangeMoved(int from, int to, int count) {
            int n = mHolders.size();
            if (from >= 0 && from < n && to >= 0 && to < n) {   // the holder moves, unbound, as in the real one
                ViewHolder h = mHolders.remove(from);
                mHolders.add(to, h);
                ViewGroup.LayoutParams lp = h.itemView.getLayoutParams();
                detachViewFromParent(h.itemView);
                attachViewToParent(h.itemView, to, lp);
            }
            changed();
        }
    };

    public RecyclerView(Context context) { this(context, null); }

    public RecyclerView(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // ---- adapter and holders ----

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mObserver);
            mAdapter.onDetachedFromRecyclerView(this);
        }
        for (ViewHolder h : mHolders) h.mOwner = null;
        mHolders.clear();
        removeAllViews();
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
            adapter.onAttachedToRecyclerView(this);
        }
        syncAll();
    }

    public Adapter getAdapter() { return mAdapter; }

    // Ignored here; the support library uses the flag to skip a full relayout when item changes
    // cannot change the view's size.
    public void setHasFixedSize(boolean hasFixedSize) { }

    private ViewHolder create(int viewType) {
        ViewHolder h = mAdapter.onCreateViewHolder(this, viewType);
        if (h.itemView.getParent() != null) throw new IllegalStateException("ViewHolder views must not be attached when created.");
        h.mViewType = viewType;
        h.mOwner = this;
        return h;
    }

    /** Makes the holder at position match the adapter's view type, then binds it. */
    private void sync(int position) {
        int type = mAdapter.getItemViewType(position);
        ViewHolder h = position < mHolders.size() ? mHolders.get(position) : null;
        if (h == null || h.mViewType != type) {
            ViewHolder created = create(type);
            if (h != null) {
                removeViewAt(position);
                h.mOwner = null;
                mHolders.set(position, created);
            } else {
                mHolders.add(created);
            }
            addView(created.itemView, position);
            h = created;
        }
        mAdapter.onBindViewHolder(h, position);
    }

    private void syncAll() {
        int n = mAdapter == null ? 0 : mAdapter.getItemCount();
        while (mHolders.size() > n) {
            removeViewAt(n);
            mHolders.remove(n).mOwner = null;
        }
        for (int i = 0; i < n; i++) sync(i);
        requestLayout();
        invalidate();
    }

    private void changed() {
        // Counts that do not add up are repaired by a full rebind, where the support library fails
        // with an IndexOutOfBoundsException reporting an inconsistency.
        if (mAdapter == null || mHolders.size() != mAdapter.getItemCount()) syncAll();   // notified counts did not add up
        requestLayout();
        invalidate();
    }

    public ViewHolder getChildViewHolder(View child) {
        // A view that is not one of the items gives null here, including one with another parent,
        // for which the support library throws IllegalArgumentException.
        for (ViewHolder h : mHolders) if (h.itemView == child) return h;
        return null;
    }

    public int getChildAdapterPosition(View child) {
        ViewHolder h = getChildViewHolder(child);
        return h == null ? NO_POSITION : mHolders.indexOf(h);
    }

    public ViewHolder findViewHolderForAdapterPosition(int position) {
        return position >= 0 && position < mHolders.size() ? mHolders.get(position) : null;
    }

    public View findChildViewUnder(float x, float y) {
        x += getScrollX();
        y += getScrollY();
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View c = getChildAt(i);
            float tx = c.getTranslationX(), ty = c.getTranslationY();
            if (c.getVisibility() == VISIBLE && x >= c.getLeft() + tx && x <= c.getRight() + tx
                    && y >= c.getTop() + ty && y <= c.getBottom() + ty) return c;
        }
        return null;
    }

    // ---- layout manager, decorations, listeners ----

    public void setLayoutManager(LayoutManager layout) {
        if (mLayout != null) mLayout.mRecyclerView = null;
        if (layout != null && layout.mRecyclerView != null && layout.mRecyclerView != this) {
            throw new IllegalArgumentException("LayoutManager " + layout + " is already attached to a RecyclerView");
        }
        mLayout = layout;
        if (layout != null) layout.mRecyclerView = this;
        requestLayout();
    }

    public LayoutManager getLayoutManager() { return mLayout; }

    public void addItemDecoration(ItemDecoration decor) { addItemDecoration(decor, -1); }

    public void addItemDecoration(ItemDecoration decor, int index) {
        mDecorations.add(index < 0 ? mDecorations.size() : index, decor);
        requestLayout();
        invalidate();
    }

    public void removeItemDecoration(ItemDecoration decor) {
        mDecorations.remove(decor);
        requestLayout();
        invalidate();
    }

    public void addOnScrollListener(OnScrollListener listener) { mScrollListeners.add(listener); }

    public void removeOnScrollListener(OnScrollListener listener) { mScrollListeners.remove(listener); }

    public void addOnItemTouchListener(OnItemTouchListener listener) { mTouchListeners.add(listener); }

    public void removeOnItemTouchListener(OnItemTouchListener listener) {
        mTouchListeners.remove(listener);
        if (mActiveTouch == listener) mActiveTouch = null;
    }

    // ---- measure and layout ----

    boolean isVertical() { return mLayout == null || mLayout.mOrientation == VERTICAL; }

    private LayoutParams lp(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p instanceof LayoutParams) return (LayoutParams) p;
        LayoutParams params = (LayoutParams) generateLayoutParams(p);
        child.setLayoutParams(params);
        return params;
    }

    /** Item size plus margins and decoration offsets, along the scrolling axis (main) or across it. */
    private int extent(View c, boolean main) {
        LayoutParams p = lp(c);
        boolean x = main != isVertical();
        return x ? c.getMeasuredWidth() + p.leftMargin + p.rightMargin + p.mInsets.left + p.mInsets.right
                : c.getMeasuredHeight() + p.topMargin + p.bottomMargin + p.mInsets.top + p.mInsets.bottom;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        boolean v = isVertical();
        int crossSpec = v ? widthSpec : heightSpec, mainSpec = v ? heightSpec : widthSpec;
        int crossStart = v ? getPaddingLeft() : getPaddingTop(), mainStart = v ? getPaddingTop() : getPaddingLeft();
        int crossPad = crossStart + (v ? getPaddingRight() : getPaddingBottom());
        int mainPad = mainStart + (v ? getPaddingBottom() : getPaddingRight());
        int spans = mLayout == null ? 1 : Math.max(1, mLayout.mSpanCount);
        boolean staggered = mLayout != null && mLayout.mStaggered;
        int mainAvail = MeasureSpec.getMode(mainSpec) == MeasureSpec.UNSPECIFIED ? 0 : MeasureSpec.getSize(mainSpec) - mainPad;
        int crossAvail = MeasureSpec.getMode(crossSpec) == MeasureSpec.UNSPECIFIED ? -1 : MeasureSpec.getSize(crossSpec) - crossPad;
        int n = mHolders.size();
        mState.mItemCount = n;
        for (ViewHolder h : mHolders) {   // offsets asked of the decorations
            Rect in = lp(h.itemView).mInsets;
            in.setEmpty();
            for (ItemDecoration d : mDecorations) {
                mTmp.setEmpty();
                d.getItemOffsets(mTmp, h.itemView, this, mState);
                in.set(in.left + mTmp.left, in.top + mTmp.top, in.right + mTmp.right, in.bottom + mTmp.bottom);
            }
        }
        if (crossAvail < 0) {   // no cross size given: lanes as wide as the widest item
            int widest = 0;
            for (ViewHolder h : mHolders) {
                measureItem(h.itemView, v, -1, mainAvail);
                widest = Math.max(widest, extent(h.itemView, false));
            }
            crossAvail = widest * spans;
        }
        int lane = 0, rowStart = 0, rowEnd = 0, crossUsed = 0, laneSize = crossAvail / spans;
        int[] laneEnd = new int[spans];
        for (int i = 0; i < n; i++) {
            View child = mHolders.get(i).itemView;
            LayoutParams p = lp(child);
            int span = staggered || mLayout == null ? 1 : Math.max(1, Math.min(spans, mLayout.spanSize(i)));
            int start;
            if (staggered) {   // the shortest lane
                lane = 0;
                for (int s = 1; s < spans; s++) if (laneEnd[s] < laneEnd[lane]) lane = s;
                start = laneEnd[lane];
            } else {
                if (lane + span > spans) {
                    lane = 0;
                    rowStart = rowEnd;
                }
                start = rowStart;
            }
            measureItem(child, v, span == spans ? crossAvail : laneSize * span, mainAvail);
            int crossOff = crossStart + lane * laneSize + (v ? p.leftMargin + p.mInsets.left : p.topMargin + p.mInsets.top);
            int mainOff = mainStart + start + (v ? p.topMargin + p.mInsets.top : p.leftMargin + p.mInsets.left);
            p.mX = v ? crossOff : mainOff;
            p.mY = v ? mainOff : crossOff;
            p.mLane = lane;
            int end = start + extent(child, true);
            crossUsed = Math.max(crossUsed, lane * laneSize + extent(child, false));
            if (staggered) {
                laneEnd[lane] = end;
            } else {
                rowEnd = Math.max(rowEnd, end);
                lane += span;
            }
        }
        int content = rowEnd;
        for (int e : laneEnd) content = Math.max(content, e);
        int mainSize = resolve(mainSpec, content + mainPad);
        int crossSize = MeasureSpec.getMode(crossSpec) == MeasureSpec.AT_MOST && n > 0 ? MeasureSpec.getSize(crossSpec)
                : resolve(crossSpec, crossUsed + crossPad);
        mContentW = v ? crossSize : content + mainPad;
        mContentH = v ? content + mainPad : crossSize;
        setMeasuredDimension(v ? crossSize : mainSize, v ? mainSize : crossSize);
    }

    private static int resolve(int spec, int wanted) {
        int mode = MeasureSpec.getMode(spec), size = MeasureSpec.getSize(spec);
        return mode == MeasureSpec.EXACTLY ? size : mode == MeasureSpec.AT_MOST ? Math.min(wanted, size) : wanted;
    }

    /** cross < 0: no cross size known. A MATCH_PARENT item along the scrolling axis gets the view's own size. */
    private void measureItem(View child, boolean v, int cross, int mainAvail) {
        LayoutParams p = lp(child);
        int crossLp = v ? p.width : p.height, mainLp = v ? p.height : p.width;
        int crossMargins = v ? p.leftMargin + p.rightMargin + p.mInsets.left + p.mInsets.right : p.topMargin + p.bottomMargin + p.mInsets.top + p.mInsets.bottom;
        int mainMargins = v ? p.topMargin + p.bottomMargin + p.mInsets.top + p.mInsets.bottom : p.leftMargin + p.rightMargin + p.mInsets.left + p.mInsets.right;
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int crossSpec = getChildMeasureSpec(cross < 0 ? unspecified : MeasureSpec.makeMeasureSpec(Math.max(0, cross), MeasureSpec.EXACTLY), crossMargins, crossLp);
        int mainSpec = mainLp == ViewGroup.LayoutParams.MATCH_PARENT && mainAvail > 0
                ? MeasureSpec.makeMeasureSpec(Math.max(0, mainAvail - mainMargins), MeasureSpec.EXACTLY) : getChildMeasureSpec(unspecified, mainMargins, mainLp);
        child.measure(v ? crossSpec : mainSpec, v ? mainSpec : crossSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (ViewHolder h : mHolders) {
            View c = h.itemView;
            LayoutParams p = lp(c);
            c.layout(p.mX, p.mY, p.mX + c.getMeasuredWidth(), p.mY + c.getMeasuredHeight());
        }
        if (mPendingScroll != NO_POSITION) {
            int pos = mPendingScroll;
            mPendingScroll = NO_POSITION;
            scrollToLaidOut(pos);
        }
        scrollTo(getScrollX(), getScrollY());   // clamps when the content shrank
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) { return new LayoutParams(getContext(), attrs); }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) { return p instanceof LayoutParams; }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        for (ItemDecoration d : mDecorations) d.onDraw(c, this, mState);
    }

    @Override
    public void draw(Canvas c) {
        super.draw(c);
        for (ItemDecoration d : mDecorations) d.onDrawOver(c, this, mState);
    }

    // ---- scrolling ----

    @Override
    public void scrollTo(int x, int y) {
        // Scrolls by shifting the view's own scroll offset, clamped between 0 and the content size
        // minus the view size; the support library's scrollTo only logs a warning and leaves the
        // view unscrolled, moving the children instead.
        boolean v = isVertical();
        int nx = v ? 0 : Math.max(0, Math.min(x, mContentW - getWidth()));
        int ny = v ? Math.max(0, Math.min(y, mContentH - getHeight())) : 0;
        int dx = nx - getScrollX(), dy = ny - getScrollY();
        // Nothing is reported when the offset stays the same, so a layout alone never reaches the
        // listeners; the support library also calls onScrolled with 0, 0 when a layout changes the
        // visible range.
        if (dx == 0 && dy == 0) return;
        super.scrollTo(nx, ny);
        onScrolled(dx, dy);
        for (OnScrollListener l : new ArrayList<>(mScrollListeners)) l.onScrolled(this, dx, dy);
    }

    @Override
    protected int computeVerticalScrollRange() { return isVertical() ? Math.max(mContentH, getHeight()) : getHeight(); }

    @Override
    protected int computeHorizontalScrollRange() { return isVertical() ? getWidth() : Math.max(mContentW, getWidth()); }

    /** Brings the item at position to the start of the view (after the next layout if it has none yet). */
    public void scrollToPosition(int position) {
        if (isLaidOut() && !isLayoutRequested()) {
            scrollToLaidOut(position);
        } else {
            mPendingScroll = position;
            requestLayout();
        }
    }

    /** scrollToPosition passing through SETTLING to IDLE, as a real scroll does. */
    public void smoothScrollToPosition(int position) {
        // The jump happens at once, so SETTLING and IDLE both arrive within this call; the support
        // library animates over later frames and reports IDLE only when the animation ends.
        setScrollState(SCROLL_STATE_SETTLING);
        scrollToPosition(position);
        setScrollState(SCROLL_STATE_IDLE);
    }

    private void scrollToLaidOut(int position) {
        if (position < 0 || position >= mHolders.size()) return;
        View c = mHolders.get(position).itemView;
        LayoutParams p = lp(c);
        if (isVertical()) scrollTo(0, c.getTop() - p.topMargin - p.mInsets.top - getPaddingTop());
        else scrollTo(c.getLeft() - p.leftMargin - p.mInsets.left - getPaddingLeft(), 0);
    }

    public int getScrollState() { return mScrollState; }

    void setScrollState(int state) {
        if (state == mScrollState) return;
        mScrollState = state;
        onScrollStateChanged(state);
        for (OnScrollListener l : new ArrayList<>(mScrollListeners)) l.onScrollStateChanged(this, state);
    }

    public void onScrollStateChanged(int state) { }

    public void onScrolled(int dx, int dy) { }

    /** Adapter position of the first/last item in the visible area, or NO_POSITION. */
    int findVisible(boolean last) {
        boolean v = isVertical();
        int visibleStart = v ? getScrollY() : getScrollX(), visibleEnd = visibleStart + (v ? getHeight() : getWidth()), found = NO_POSITION;
        for (int i = 0; i < mHolders.size(); i++) {
            View c = mHolders.get(i).itemView;
            if ((v ? c.getBottom() : c.getRight()) > visibleStart && (v ? c.getTop() : c.getLeft()) < visibleEnd) {
                if (!last) return i;
                found = i;
            }
        }
        return found;
    }

    // ---- touch: item touch listeners first, then drag scrolling ----

    private boolean offerToListeners(MotionEvent e) {
        for (OnItemTouchListener l : new ArrayList<>(mTouchListeners)) {
            if (l.onInterceptTouchEvent(this, e) && e.getActionMasked() != MotionEvent.ACTION_CANCEL) {
                mActiveTouch = l;
                return true;
            }
        }
        return false;
    }

    private boolean pastSlop(MotionEvent e) {
        // A drag starts only if the content can still move that way; the support library starts
        // one for any move past the slop along a scrollable axis, even at an end.
        return isVertical() ? Math.abs(e.getY() - mDownY) > mSlop && canScrollVertically(e.getY() < mDownY ? 1 : -1)
                : Math.abs(e.getX() - mDownX) > mSlop && canScrollHorizontally(e.getX() < mDownX ? 1 : -1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mActiveTouch = null;
            mDownX = mLastX = e.getX();
            mDownY = mLastY = e.getY();
        }
        if (offerToListeners(e)) return true;
        if (action == MotionEvent.ACTION_MOVE && mScrollState != SCROLL_STATE_DRAGGING && pastSlop(e)) {
            setScrollState(SCROLL_STATE_DRAGGING);
            mLastX = e.getX();
            mLastY = e.getY();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            setScrollState(SCROLL_STATE_IDLE);
        }
        return mScrollState == SCROLL_STATE_DRAGGING;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        boolean end = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
        if (mActiveTouch != null || action != MotionEvent.ACTION_DOWN && offerToListeners(e)) {
            if (mActiveTouch != null) mActiveTouch.onTouchEvent(this, e);
            if (end) mActiveTouch = null;
            return true;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            mDownX = mLastX = e.getX();
            mDownY = mLastY = e.getY();
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (mScrollState != SCROLL_STATE_DRAGGING && pastSlop(e)) setScrollState(SCROLL_STATE_DRAGGING);
            if (mScrollState == SCROLL_STATE_DRAGGING) scrollBy((int) (mLastX - e.getX()), (int) (mLastY - e.getY()));
            mLastX = e.getX();
            mLastY = e.getY();
        } else if (end) {
            // Lifting the finger always goes straight to IDLE with no fling, where the support
            // library flings with the release velocity and passes through SETTLING.
            setScrollState(SCROLL_STATE_IDLE);
        }
        return true;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallow) {
        for (OnItemTouchListener l : new ArrayList<>(mTouchListeners)) l.onRequestDisallowInterceptTouchEvent(disallow);
        super.requestDisallowInterceptTouchEvent(disallow);
    }

    // ---- nested types ----

    public abstract static class Adapter<VH extends ViewHolder> {
        private final ArrayList<AdapterDataObserver> mObservers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) { return 0; }

        public void onAttachedToRecyclerView(RecyclerView recyclerView) { }

        public void onDetachedFromRecyclerView(RecyclerView recyclerView) { }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            if (mObservers.contains(observer)) throw new IllegalStateException("Observer " + observer + " is already registered.");
            mObservers.add(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) { mObservers.remove(observer); }

        public final boolean hasObservers() { return !mObservers.isEmpty(); }

        public final void notifyDataSetChanged() {
            for (AdapterDataObserver o : new ArrayList<>(mObservers)) o.onChanged();
        }

        public final void notifyItemChanged(int position) { notifyItemRangeChanged(position, 1); }

        public final void notifyItemRangeChanged(int start, int count) {
            for (AdapterDataObserver o : new ArrayList<>(mObservers)) o.onItemRangeChanged(start, count);
        }

        public final void notifyItemInserted(int position) { notifyItemRangeInserted(position, 1); }

        public final void notifyItemRangeInserted(int start, int count) {
            for (AdapterDataObserver o : new ArrayList<>(mObservers)) o.onItemRangeInserted(start, count);
        }

        public final void notifyItemRemoved(int position) { notifyItemRangeRemoved(position, 1); }

        public final void notifyItemRangeRemoved(int start, int count) {
            for (AdapterDataObserver o : new ArrayList<>(mObservers)) o.onItemRangeRemoved(start, count);
        }

        public final void notifyItemMoved(int from, int to) {
            for (AdapterDataObserver o : new ArrayList<>(mObservers)) o.onItemRangeMoved(from, to, 1);
        }
    }

    public abstract static class AdapterDataObserver {
        public void onChanged() { }

        public void onItemRangeChanged(int positionStart, int itemCount) { }

        public void onItemRangeInserted(int positionStart, int itemCount) { }

        public void onItemRangeRemoved(int positionStart, int itemCount) { }

        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) { }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        RecyclerView mOwner;
        int mViewType;

        public ViewHolder(View itemView) {
            if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }

        public final int getAdapterPosition() { return mOwner == null ? NO_POSITION : mOwner.mHolders.indexOf(this); }

        /**
         * Same as getAdapterPosition here, since holders move at once on notify; in the support
         * library the two can differ until the next layout after a change.
         */
        public final int getLayoutPosition() { return getAdapterPosition(); }

        public final int getItemViewType() { return mViewType; }
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        final Rect mInsets = new Rect();
        int mX, mY, mLane;

        public LayoutParams(Context c, AttributeSet attrs) { super(c, attrs); }

        public LayoutParams(int width, int height) { super(width, height); }

        public LayoutParams(MarginLayoutParams source) { super(source); }

        public LayoutParams(ViewGroup.LayoutParams source) { super(source); }
    }

    /** Base of the layout managers: orientation and spans; RecyclerView does the arranging. */
    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;
        int mOrientation = VERTICAL, mSpanCount = 1;
        boolean mStaggered;

        int spanSize(int position) { return 1; }

        public void requestLayout() { if (mRecyclerView != null) mRecyclerView.requestLayout(); }

        public int getChildCount() { return mRecyclerView == null ? 0 : mRecyclerView.getChildCount(); }

        public View getChildAt(int index) { return mRecyclerView == null ? null : mRecyclerView.getChildAt(index); }

        public int getItemCount() {
            return mRecyclerView == null || mRecyclerView.mAdapter == null ? 0 : mRecyclerView.mAdapter.getItemCount();
        }

        public int getPosition(View view) { return mRecyclerView == null ? NO_POSITION : mRecyclerView.getChildAdapterPosition(view); }

        public View findViewByPosition(int position) {
            ViewHolder h = mRecyclerView == null ? null : mRecyclerView.findViewHolderForAdapterPosition(position);
            return h == null ? null : h.itemView;
        }

        public boolean canScrollVertically() { return mOrientation == VERTICAL; }

        public boolean canScrollHorizontally() { return mOrientation == HORIZONTAL; }

        public void scrollToPosition(int position) { if (mRecyclerView != null) mRecyclerView.scrollToPosition(position); }

        int findVisible(boolean last) { return mRecyclerView == null ? NO_POSITION : mRecyclerView.findVisible(last); }
    }

    public abstract static class ItemDecoration {
        public void onDraw(Canvas c, RecyclerView parent, State state) { }

        public void onDrawOver(Canvas c, RecyclerView parent, State state) { }

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) { outRect.set(0, 0, 0, 0); }
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) { }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) { }
    }

    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e);

        void onTouchEvent(RecyclerView rv, MotionEvent e);

        void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept);
    }

    public static class State {
        int mItemCount;

        public int getItemCount() { return mItemCount; }
    }
}
