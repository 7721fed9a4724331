// Stand-in for android.support.v7.widget.LinearLayoutManager: items in one vertical or horizontal line.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL, VERTICAL = RecyclerView.VERTICAL;

    public LinearLayoutManager(Context context) { this(context, VERTICAL, false); }

    /**
     * Ignores reverseLayout, which in the support library lays items out from the end.
     */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) { setOrientation(orientation); }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) throw new IllegalArgumentException("invalid orientation:" + orientation);
        mOrientation = orientation;
        requestLayout();
    }

    public int getOrientation() { return mOrientation; }

    public int findFirstVisibleItemPosition() { return findVisible(false); }

    public int findLastVisibleItemPosition() { return findVisible(true); }
}
