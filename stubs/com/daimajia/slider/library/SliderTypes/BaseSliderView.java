// Stand-in for com.daimajia.slider.library.SliderTypes.BaseSliderView: one slide (image URL or resource, description),
// its picture loaded through Glide 3.7, and its click listener.
package com.daimajia.slider.library.SliderTypes;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

/**
 * Pictures load through Glide here, whereas the library's slides load them through Picasso.
 */
public abstract class BaseSliderView {
    public interface OnSliderClickListener {
        void onSliderClick(BaseSliderView slider);
    }

    protected final Context mContext;
    private String url;
    private int res;
    private String description;
    private int emptyRes;
    private int errorRes;
    private Bundle bundle;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
    private OnSliderClickListener listener;

    protected BaseSliderView(Context context) { mContext = context; }

    public BaseSliderView image(String imageUrl) { url = imageUrl; res = 0; return this; }

    public BaseSliderView image(int imageRes) { res = imageRes; url = null; return this; }

    public BaseSliderView description(String text) { description = text; return this; }

    public BaseSliderView empty(int resId) { emptyRes = resId; return this; }

    public BaseSliderView error(int resId) { errorRes = resId; return this; }

    public BaseSliderView bundle(Bundle b) { bundle = b; return this; }

    public BaseSliderView setScaleType(ImageView.ScaleType type) { scaleType = type; return this; }

    public BaseSliderView setOnSliderClickListener(OnSliderClickListener l) { listener = l; return this; }

    public String getUrl() { return url; }

    public String getDescription() { return description; }

    public Bundle getBundle() { return bundle; }

    public ImageView.ScaleType getScaleType() { return scaleType; }

    public Context getContext() { return mContext; }

    /** The slide's view; made by the subclass, which calls bindEventAndShow for its image. */
    public abstract View getView();

    /** Makes the whole slide view report clicks to the listener and loads the picture into the target. */
    protected void bindEventAndShow(View slide, ImageView target) {
        slide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { if (listener != null) listener.onSliderClick(BaseSliderView.this); }
        });
        target.setScaleType(scaleType);
        if (url == null && res == 0) {
            if (emptyRes != 0) target.setImageResource(emptyRes);
            return;
        }
        try {
            Context app = mContext.getApplicationContext();
            DrawableTypeRequest<?> request = url != null
                    ? Glide.with(app != null ? app : mContext).load(url)
                    : Glide.with(app != null ? app : mContext).load(res);
            if (emptyRes != 0) request.placeholder(emptyRes);
            if (errorRes != 0) request.error(errorRes);
            request.into(target);
        } catch (RuntimeException e) {
            if (errorRes != 0) target.setImageResource(errorRes);
        }
    }
}
