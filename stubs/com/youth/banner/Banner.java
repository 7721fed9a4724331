// Stand-in for com.youth.banner.Banner: a FrameLayout that shows one image page at a time (made and filled by the app's
// ImageLoader), its title and an indicator, turns pages every delay time while attached, and reports page clicks.
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's Banner, which pages through a ViewPager, the pages here are stacked child
 * views switched by visibility, so they cannot be swiped and change only by the timer or
 * setCurrentItem.
 */
public class Banner extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final FrameLayout pageFrame;
    private final LinearLayout bar;
    private final TextView titleView;
    private final TextView indicatorView;
    private final List<View> pages = new ArrayList<>();
    private final List<Object> images = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private int style = BannerConfig.CIRCLE_INDICATOR;
    private ImageLoader loader;
    private OnBannerListener listener;
    private int delay = BannerConfig.TIME;
    private boolean autoPlay = true;
    private boolean started;
    private int current;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (pages.size() > 1) {
                show((current + 1) % pages.size());
                handler.postDelayed(this, delay);
            }
        }
    };

    public Banner(Context context) { this(context, null); }

    public Banner(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pageFrame = new FrameLayout(context);
        addView(pageFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0x44000000);
        int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
        bar.setPadding(pad, pad, pad, pad);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine(true);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        indicatorView = new TextView(context);
        indicatorView.setTextColor(Color.WHITE);
        bar.addView(indicatorView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        bar.setVisibility(GONE);
    }

    public Banner setBannerStyle(int bannerStyle) { style = bannerStyle; return this; }

    public Banner setImageLoader(ImageLoader imageLoader) { loader = imageLoader; return this; }

    public Banner setImages(List<?> imageUrls) {
        images.clear();
        if (imageUrls != null) images.addAll(imageUrls);
        return this;
    }

    public Banner setBannerTitles(List<String> bannerTitles) {
        titles.clear();
        if (bannerTitles != null) titles.addAll(bannerTitles);
        return this;
    }

    public Banner setDelayTime(int delayTime) { delay = Math.max(1, delayTime); return this; }

    public Banner isAutoPlay(boolean isAutoPlay) { autoPlay = isAutoPlay; return this; }

    public Banner setOnBannerListener(OnBannerListener onBannerListener) { listener = onBannerListener; return this; }

    /** Builds the pages from the images given so far and shows the first. */
    public Banner start() {
        pages.clear();
        pageFrame.removeAllViews();
        Context context = getContext();
        for (int i = 0; i < images.size(); i++) {
            ImageView page = loader != null ? loader.createImageView(context) : null;
            if (page == null) page = new ImageView(context);
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (loader != null) loader.displayImage(context, images.get(i), page);
            final int position = i;
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) { if (listener != null) listener.OnBannerClick(position); }
            });
            pages.add(page);
            pageFrame.addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        started = true;
        show(0);
        startAutoPlay();
        return this;
    }

    public Banner update(List<?> imageUrls, List<String> bannerTitles) {
        setImages(imageUrls);
        setBannerTitles(bannerTitles);
        return start();
    }

    public void startAutoPlay() {
        handler.removeCallbacks(turn);
        if (started && autoPlay && pages.size() > 1 && isAttachedToWindow()) handler.postDelayed(turn, delay);
    }

    public void stopAutoPlay() { handler.removeCallbacks(turn); }

    /** Shows the page at the position (0-based), with its title and indicator. */
    public void setCurrentItem(int position) { if (!pages.isEmpty()) show(((position % pages.size()) + pages.size()) % pages.size()); }

    public int getCurrentItem() { return current; }

    private void show(int position) {
        current = position;
        for (int i = 0; i < pages.size(); i++) pages.get(i).setVisibility(i == position ? VISIBLE : GONE);
        boolean withTitle = style == BannerConfig.NUM_INDICATOR_TITLE || style == BannerConfig.CIRCLE_INDICATOR_TITLE
                || style == BannerConfig.CIRCLE_INDICATOR_TITLE_INSIDE;
        titleView.setText(withTitle && position < titles.size() ? titles.get(position) : "");
        titleView.setVisibility(withTitle ? VISIBLE : GONE);
        int n = pages.size();
        StringBuilder ind = new StringBuilder();
        if (style == BannerConfig.NUM_INDICATOR || style == BannerConfig.NUM_INDICATOR_TITLE) {
            if (n > 0) ind.append(position + 1).append('/').append(n);
        } else if (style != BannerConfig.NOT_INDICATOR && n > 1) {
            // The circle indicator is drawn as filled and hollow circle characters in one
            // TextView, where the library shows a row of indicator image views.
            for (int i = 0; i < n; i++) ind.append(i == position ? '\u25CF' : '\u25CB');
        }
        indicatorView.setText(ind);
        bar.setVisibility(n > 0 && style != BannerConfig.NOT_INDICATOR ? VISIBLE : GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }
}
