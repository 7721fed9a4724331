/*
 * Draws a solid divider after every item of a RecyclerView laid out in one direction.
 * getItemOffsets reserves a gap of mSpace dp below each item when vertical, or to its right
 * otherwise, and onDraw fills that same gap with mPaint. Both methods convert mSpace on every
 * call, so setSpace and setDividerColor take effect on the next layout or draw pass.
 */
package cn.brilelix.luan.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.brilelix.luan.util.DensityUtil;

/**
 * RecyclerView分割线
 */
public class MyDividerItemDecoration extends RecyclerView.ItemDecoration {

    private Context mContext;
    private int mOrientation;
    /**
     * Width in dp, turned into pixels through DensityUtil.dip2px each time it is used; for
     * example, 1 dp at density 3 gives 3 px.
     */
    private int mSpace = 1;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * @param orientation 列表方向 LinearLayoutManager.HORIZONTAL / VERTICAL
     */
    public MyDividerItemDecoration(Context context, int orientation) {
        mContext = context;
        mOrientation = orientation;
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * @param space 分割线宽度,单位dp
     */
    public void setSpace(int space) {
        mSpace = space;
    }

    public void setDividerColor(int color) {
        mPaint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int size = DensityUtil.dip2px(mContext, mSpace);
        // Any orientation value other than VERTICAL, including an unknown one, is treated as
        // horizontal.
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int size = DensityUtil.dip2px(mContext, mSpace);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // The rectangle spans the parent's width inside its left and right padding and
                // starts at the child's bottom edge, so it covers the offset reserved in
                // getItemOffsets.
                c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                        child.getBottom() + size, mPaint);
            } else {
                // The horizontal case mirrors the vertical one: the divider starts at the child's
                // right edge and spans the parent's height inside its top and bottom padding.
                c.drawRect(child.getRight(), parent.getPaddingTop(), child.getRight() + size,
                        parent.getHeight() - parent.getPaddingBottom(), mPaint);
            }
        }
    }
}
