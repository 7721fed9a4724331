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
        if (into == null || into.length < mSpanCount) into = new int[mSpanCount];
        Arrays.fill(into, RecyclerView.NO_POSITION);
        RecyclerView rv = mRecyclerView;
        int first = rv == null ? -1 : rv.findVisible(false), last = rv == null ? -1 : rv.findVisible(true);
        for (int i = Math.max(0, first); first >= 0 && i <= last; i++) {
            View c = rv.mHolders.get(i).itemView;
            boolean v = rv.isVertical();
            int s = v ? c.getTop() - rv.getScrollY() : c.getLeft() - rv.getScrollX();
            int e = v ? c.getBottom() - rv.getScrollY() : c.getRight() - rv.getScrollX();
            if (e > 0 && s < (v ? rv.getHeight() : rv.getWidth())) into[((RecyclerView.LayoutParams) c.getLayoutParams()).mLane] = i;
        }
        return into;
    }
}
