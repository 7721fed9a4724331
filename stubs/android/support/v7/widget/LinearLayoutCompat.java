// Stand-in for android.support.v7.widget.LinearLayoutCompat: the framework LinearLayout and its LayoutParams.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class LinearLayoutCompat extends LinearLayout {
    public LinearLayoutCompat(Context context) { super(context); }

    public LinearLayoutCompat(Context context, AttributeSet attrs) { super(context, attrs); }

    public LinearLayoutCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static class LayoutParams extends LinearLayout.LayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) { super(c, attrs); }

        public LayoutParams(int width, int height) { super(width, height); }

        public LayoutParams(int width, int height, float weight) { super(width, height, weight); }

        public LayoutParams(ViewGroup.LayoutParams source) { super(source); }
    }
}
