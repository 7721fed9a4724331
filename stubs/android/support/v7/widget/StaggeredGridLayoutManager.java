// Stand-in for android.support.v7.widget.StaggeredGridLayoutManager: spanCount lanes, each item placed at the end of the shortest lane.
package android.support.v7.widget;

import android.view.View;

import java.util.Arrays;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL, VERTICAL = RecyclerView.VERTICAL;

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        mStaggered = true;
        mSpanCount = Math.max(1, spanCount);
        mOrientation = orientation;
    }

    public int getSpanCount() { return mSpanCount; }

    public int getOrientation() { return mOrientation; }

    /** For each lane, the last item of that lane in the visible area (NO_POSITION if none). */
    public int[] findLastVisibleItemPositions(int[] into) {
        // An array shorter than the span count is replaced with a new one in this stub, unlike the
        // support library, which throws IllegalArgumentException.
        if (into == null || into.length < mSpanCount) into = new int[mSpanCount];
        Arrays.fill(into, RecyclerView.NO_POSITION);
        RecyclerView rv = mRecyclerView;
        int first = rv == null ? RecyclerView.NO_POSITION : rv.findVisible(false), last = rv == null ? RecyclerView.NO_POSITION : rv.findVisible(true);
        for (int i = Math.max(0, first); first >= 0 && i <= last; i++) {
            View child = rv.mHolders.get(i).itemView;
            boolean v = rv.isVertical();
            int start = v ? child.getTop() - rv.getScrollY() : child.getLeft() - rv.getScrollX();
            int end = v ? child.getBottom() - rv.getScrollY() : child.getRight() - rv.getScrollX();
            if (end > 0 && start < (v ? rv.getHeight() : rv.getWidth())) into[((RecyclerView.LayoutParams) child.getLayoutParams()).mLane] = i;
        }
        return into;
    }
}
