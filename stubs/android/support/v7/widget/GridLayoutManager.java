// Stand-in for android.support.v7.widget.GridLayoutManager: items in rows (or columns) of spanCount equal cells; a SpanSizeLookup may widen items.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    public abstract static class SpanSizeLookup {
        public abstract int getSpanSize(int position);
    }

    private SpanSizeLookup mSpanSizeLookup;

    public GridLayoutManager(Context context, int spanCount) { this(context, spanCount, VERTICAL, false); }

    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        setSpanCount(spanCount);
    }

    public void setSpanCount(int spanCount) {
        if (spanCount < 1) throw new IllegalArgumentException("Span count should be at least 1. Provided " + spanCount);
        mSpanCount = spanCount;
        requestLayout();
    }

    public int getSpanCount() { return mSpanCount; }

    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        mSpanSizeLookup = spanSizeLookup;
        requestLayout();
    }

    /**
     * RecyclerView here cuts a larger lookup size down to the span count, where the support
     * library throws IllegalArgumentException.
     */
    @Override
    int spanSize(int position) { return mSpanSizeLookup == null ? 1 : mSpanSizeLookup.getSpanSize(position); }
}
