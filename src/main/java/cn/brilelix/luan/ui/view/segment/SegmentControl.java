/*
 * A horizontal row of equal-width text segments, one of which is selected. setText rebuilds one
 * TextView per string, each with a click handler that moves mCurrentIndex and calls the listener.
 * refreshColors paints the rounded border and fills the selected segment with mSelectedColor and
 * white text, while the other segments show that colour as text on a transparent background. The
 * selection survives setText as long as its index still fits.
 */
package cn.brilelix.luan.ui.view.segment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brilelix.luan.R;
import cn.brilelix.luan.util.DensityUtil;

/**
 * 分段选择控件
 */
public class SegmentControl extends LinearLayout {

    private String[] mTexts = new String[0];
    /**
     * Index of the selected segment; it starts at 0, and setText puts it back to 0 when the new
     * list is too short.
     */
    private int mCurrentIndex;
    private int mSelectedColor;
    private OnSegmentControlClickListener mOnSegmentControlClickListener;

    public SegmentControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mSelectedColor = context.getResources().getColor(R.color.red_color_primary, null);
    }

    public void setText(String... texts) {
        mTexts = texts;
        // Example: with three segments and index 2 selected, setText("a", "b") resets the index to
        // 0; an empty list also leaves 0 with no segment to highlight.
        if (mCurrentIndex >= mTexts.length) {
            mCurrentIndex = 0;
        }
        removeAllViews();
        int padding = DensityUtil.dip2px(getContext(), 6);
        for (int i = 0; i < mTexts.length; i++) {
            TextView textView = new TextView(getContext());
            textView.setText(mTexts[i]);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(padding, padding, padding, padding);
            final int index = i;
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click on the segment that is already selected does nothing, so the
                    // listener fires only on a change made by the user.
                    if (index == mCurrentIndex) {
                        return;
                    }
                    mCurrentIndex = index;
                    refreshColors();
                    if (mOnSegmentControlClickListener != null) {
                        mOnSegmentControlClickListener.onSegmentControlClick(index);
                    }
                }
            });
            // Width 0 with weight 1 splits the row equally, whatever the lengths of the texts.
            addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        refreshColors();
    }

    public void setSelectedBackgroundColors(int color) {
        // The one colour drives the border, the fill of the selected segment and the text of the
        // others.
        mSelectedColor = color;
        refreshColors();
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    public void setOnSegmentControlClickListener(OnSegmentControlClickListener onSegmentControlClickListener) {
        mOnSegmentControlClickListener = onSegmentControlClickListener;
    }

    private void refreshColors() {
        // A new border drawable is built on every refresh so that its stroke follows the current
        // mSelectedColor: a 1 dp stroke with 4 dp corners.
        GradientDrawable border = new GradientDrawable();
        border.setStroke(DensityUtil.dip2px(getContext(), 1), mSelectedColor);
        border.setCornerRadius(DensityUtil.dip2px(getContext(), 4));
        setBackground(border);
        // The cast holds because setText adds only TextViews as children.
        for (int i = 0; i < getChildCount(); i++) {
            TextView textView = (TextView) getChildAt(i);
            if (i == mCurrentIndex) {
                textView.setBackgroundColor(mSelectedColor);
                textView.setTextColor(Color.WHITE);
            } else {
                textView.setBackgroundColor(Color.TRANSPARENT);
                textView.setTextColor(mSelectedColor);
            }
        }
    }

    public interface OnSegmentControlClickListener {
        void onSegmentControlClick(int index);
    }
}
