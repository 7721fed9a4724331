// Stand-in for com.daimajia.slider.library.SliderLayout: a FrameLayout showing one slide at a time, turning to the next
// every duration while auto-cycling and attached.
package com.daimajia.slider.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import java.util.ArrayList;
import java.util.List;

/**
 * Slides switch by showing one view and hiding the rest, with no paging animation or indicator,
 * unlike the library's ViewPager-based layout.
 */
public class SliderLayout extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BaseSliderView> sliders = new ArrayList<>();
    private final List<View> views = new ArrayList<>();
    private long duration = 4000;
    private boolean cycling = true;
    private int current;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            moveNextPosition();
            handler.postDelayed(this, duration);
        }
    };

    public SliderLayout(Context context) { this(context, null); }

    public SliderLayout(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public SliderLayout(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    public <T extends BaseSliderView> void addSlider(T slider) {
        View v = slider.getView();
        sliders.add(slider);
        views.add(v);
        addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setCurrentPosition(current);
        restart();
    }

    public void removeAllSliders() {
        sliders.clear();
        views.clear();
        removeAllViews();
        current = 0;
        handler.removeCallbacks(turn);
    }

    public int getCurrentPosition() { return current; }

    public BaseSliderView getCurrentSlider() { return sliders.isEmpty() ? null : sliders.get(current); }

    public void setCurrentPosition(int position) {
        int n = views.size();
        if (n == 0) return;
        current = ((position % n) + n) % n;
        for (int i = 0; i < n; i++) views.get(i).setVisibility(i == current ? VISIBLE : GONE);
    }

    public void moveNextPosition() { setCurrentPosition(current + 1); }

    public void movePrevPosition() { setCurrentPosition(current - 1); }

    public void setDuration(long ms) { duration = Math.max(1, ms); restart(); }

    public void startAutoCycle() { cycling = true; restart(); }

    public void stopAutoCycle() { cycling = false; handler.removeCallbacks(turn); }

    private void restart() {
        handler.removeCallbacks(turn);
        if (cycling && views.size() > 1 && isAttachedToWindow()) handler.postDelayed(turn, duration);
    }

    @Override
    protected void onAttachedToWindow() { super.onAttachedToWindow(); restart(); }

    @Override
    protected void onDetachedFromWindow() { handler.removeCallbacks(turn); super.onDetachedFromWindow(); }
}
