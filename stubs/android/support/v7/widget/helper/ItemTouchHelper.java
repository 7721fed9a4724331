// Stand-in for android.support.v7.widget.helper.ItemTouchHelper: drag (startDrag or long press) and swipe of RecyclerView items, reported to its Callback.
package android.support.v7.widget.helper;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class ItemTouchHelper extends RecyclerView.ItemDecoration {
    public static final int UP = 1, DOWN = 1 << 1, LEFT = 1 << 2, RIGHT = 1 << 3, START = LEFT << 2, END = RIGHT << 2;
    public static final int ACTION_STATE_IDLE = 0, ACTION_STATE_SWIPE = 1, ACTION_STATE_DRAG = 2;
    private static final int FLAG_BITS = 8;

    public abstract static class Callback {
        public static int makeFlag(int actionState, int directions) {
            return directions << (actionState * FLAG_BITS);
        }

        public static int makeMovementFlags(int dragFlags, int swipeFlags) {
            return makeFlag(ACTION_STATE_IDLE, swipeFlags | dragFlags)
                    | makeFlag(ACTION_STATE_SWIPE, swipeFlags) | makeFlag(ACTION_STATE_DRAG, dragFlags);
        }

        public abstract int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

        public abstract boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                       RecyclerView.ViewHolder target);

        public abstract void onSwiped(RecyclerView.ViewHolder viewHolder, int direction);

        public boolean isLongPressDragEnabled() { return true; }

        public boolean isItemViewSwipeEnabled() { return true; }

        public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) { return .5f; }

        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) { }

        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            viewHolder.itemView.setTranslationX(0f);
            viewHolder.itemView.setTranslationY(0f);
        }

        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                float dX, float dY, int actionState, boolean isCurrentlyActive) {
            viewHolder.itemView.setTranslationX(dX);
            viewHolder.itemView.setTranslationY(dY);
        }

        /** Absolute (UP/DOWN/LEFT/RIGHT) directions allowed for the action state. */
        int directions(RecyclerView rv, RecyclerView.ViewHolder vh, int actionState) {
            int d = (getMovementFlags(rv, vh) >> (actionState * FLAG_BITS)) & 0xFF;
            boolean rtl = rv.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            if ((d & START) != 0) d = (d & ~START) | (rtl ? RIGHT : LEFT);
            if ((d & END) != 0) d = (d & ~END) | (rtl ? LEFT : RIGHT);
            return d;
        }
    }

    final Callback mCallback;
    private RecyclerView mRecyclerView;
    private GestureDetector mGestureDetector;
    private RecyclerView.ViewHolder mSelected;
    private int mActionState = ACTION_STATE_IDLE, mSelLeft, mSelTop, mSlop;
    private float mStartX, mStartY, mDx, mDy, mLastX, mLastY;
    private View mPressed;

    private final RecyclerView.OnItemTouchListener mTouchListener = new RecyclerView.OnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) { return handle(e); }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) { handle(e); }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) { }
    };

    /** Touch events seen by the RecyclerView; true while an item is selected (the RecyclerView then passes all of them here). */
    private boolean handle(MotionEvent e) {
        mGestureDetector.onTouchEvent(e);
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mLastX = e.getX();
            mLastY = e.getY();
            mPressed = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (mSelected != null) release(action == MotionEvent.ACTION_UP);
            mPressed = null;
            return false;
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (mSelected == null) maybeStartSwipe(e);
            if (mSelected != null) moveTo(e);
        }
        return mSelected != null;
    }

    public ItemTouchHelper(Callback callback) { mCallback = callback; }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (mRecyclerView == recyclerView) return;
        if (mRecyclerView != null) {
            mRecyclerView.removeItemDecoration(this);
            mRecyclerView.removeOnItemTouchListener(mTouchListener);
            if (mSelected != null) release(false);
        }
        mRecyclerView = recyclerView;
        if (recyclerView != null) {
            mSlop = ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop();
            recyclerView.addItemDecoration(this);
            recyclerView.addOnItemTouchListener(mTouchListener);
            mGestureDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public void onLongPress(MotionEvent e) {
                    if (mSelected == null && mPressed != null && mCallback.isLongPressDragEnabled()) {
                        RecyclerView.ViewHolder vh = mRecyclerView.getChildViewHolder(mPressed);
                        if (vh != null && mCallback.directions(mRecyclerView, vh, ACTION_STATE_DRAG) != 0) {
                            mLastX = e.getX();
                            mLastY = e.getY();
                            select(vh, ACTION_STATE_DRAG);
                        }
                    }
                }
            });
        }
    }

    /** Starts dragging the holder; the following touch moves on the RecyclerView move it. */
    public void startDrag(RecyclerView.ViewHolder viewHolder) {
        if (mRecyclerView == null || viewHolder.itemView.getParent() != mRecyclerView
                || mCallback.directions(mRecyclerView, viewHolder, ACTION_STATE_DRAG) == 0) {
            return;
        }
        select(viewHolder, ACTION_STATE_DRAG);
    }

    private void select(RecyclerView.ViewHolder vh, int actionState) {
        if (mSelected != null) release(false);
        mSelected = vh;
        mActionState = actionState;
        mSelLeft = vh.itemView.getLeft();
        mSelTop = vh.itemView.getTop();
        mStartX = mLastX;
        mStartY = mLastY;
        mDx = mDy = 0;
        if (mRecyclerView.getParent() != null) mRecyclerView.getParent().requestDisallowInterceptTouchEvent(true);
        mCallback.onSelectedChanged(vh, actionState);
        mRecyclerView.invalidate();
    }

    private void maybeStartSwipe(MotionEvent e) {
        if (mPressed == null || !mCallback.isItemViewSwipeEnabled()) return;
        float dx = e.getX() - mLastX, dy = e.getY() - mLastY;
        if (Math.abs(dx) <= mSlop && Math.abs(dy) <= mSlop) return;
        RecyclerView.ViewHolder vh = mRecyclerView.getChildViewHolder(mPressed);
        if (vh == null) return;
        int dirs = mCallback.directions(mRecyclerView, vh, ACTION_STATE_SWIPE);
        boolean horizontal = Math.abs(dx) > Math.abs(dy);
        if (horizontal ? (dirs & (dx < 0 ? LEFT : RIGHT)) != 0 : (dirs & (dy < 0 ? UP : DOWN)) != 0) {
            select(vh, ACTION_STATE_SWIPE);
        }
    }

    private void moveTo(MotionEvent e) {
        int dirs = mCallback.directions(mRecyclerView, mSelected, mActionState);
        mDx = (dirs & (LEFT | RIGHT)) != 0 ? e.getX() - mStartX : 0;
        mDy = (dirs & (UP | DOWN)) != 0 ? e.getY() - mStartY : 0;
        if (mActionState == ACTION_STATE_DRAG) {
            View sel = mSelected.itemView;
            float cx = mSelLeft + mDx + sel.getWidth() / 2f, cy = mSelTop + mDy + sel.getHeight() / 2f;
            for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
                View c = mRecyclerView.getChildAt(i);
                if (c != sel && cx >= c.getLeft() && cx < c.getRight() && cy >= c.getTop() && cy < c.getBottom()) {
                    RecyclerView.ViewHolder target = mRecyclerView.getChildViewHolder(c);
                    // Unlike the support library, which also calls Callback.onMoved and scrolls
                    // the list when the drag nears an edge, this stub only lays the RecyclerView
                    // out again after a successful onMove.
                    if (target != null && mCallback.onMove(mRecyclerView, mSelected, target)) relayout();
                    break;
                }
            }
        }
        mRecyclerView.invalidate();
    }

    /** Lays the RecyclerView out again at once so that the next move sees the new positions. */
    private void relayout() {
        RecyclerView rv = mRecyclerView;
        rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
    }

    private void release(boolean up) {
        RecyclerView.ViewHolder vh = mSelected;
        int direction = 0;
        if (mActionState == ACTION_STATE_SWIPE && up) {
            View v = vh.itemView;
            // A swipe counts here only by distance past the threshold fraction of the item's size;
            // the support library also accepts a fast fling past the swipe escape velocity, which
            // this stub ignores.
            if (mDx != 0 && Math.abs(mDx) > v.getWidth() * mCallback.getSwipeThreshold(vh)) {
                // Directions are always reported as LEFT or RIGHT here, whereas the support
                // library reports START or END when the callback's flags used the relative ones.
                direction = mDx < 0 ? LEFT : RIGHT;
            } else if (mDy != 0 && Math.abs(mDy) > v.getHeight() * mCallback.getSwipeThreshold(vh)) {
                direction = mDy < 0 ? UP : DOWN;
            }
        }
        mSelected = null;
        mActionState = ACTION_STATE_IDLE;
        mCallback.onSelectedChanged(null, ACTION_STATE_IDLE);
        // onSwiped is called at once and clearView resets the translation immediately, where the
        // support library first animates the view off screen, or back into place when the swipe
        // falls short.
        if (direction != 0) mCallback.onSwiped(vh, direction);
        mCallback.clearView(mRecyclerView, vh);
        mRecyclerView.invalidate();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mSelected != null) {
            View v = mSelected.itemView;
            mCallback.onChildDraw(c, parent, mSelected, mSelLeft + mDx - v.getLeft(), mSelTop + mDy - v.getTop(),
                    mActionState, true);
        }
    }

}
