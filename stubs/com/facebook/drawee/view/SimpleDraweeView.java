// Stand-in for Fresco's com.facebook.drawee.view.SimpleDraweeView: an ImageView that loads its URI through Glide 3.7, with placeholder and failure images.
package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.drawee.generic.GenericDraweeHierarchy;

/**
 * Glide loads the picture into this ImageView's own drawable, whereas Fresco's view draws a
 * layered hierarchy through a drawee controller and its own image pipeline.
 */
public class SimpleDraweeView extends ImageView implements GenericDraweeHierarchy.Listener {
    private static final int EMPTY = 0, LOADING = 1, LOADED = 2, FAILED = 3;

    private final GenericDraweeHierarchy hierarchy;
    private Uri uri;
    private int state = EMPTY;

    public SimpleDraweeView(Context context) { this(context, null); }

    public SimpleDraweeView(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    /**
     * Works without a prior Fresco.initialize call, whereas Fresco's view throws when the library
     * was not initialized first.
     */
    public SimpleDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        hierarchy = new GenericDraweeHierarchy(context.getResources(), this);
    }

    public GenericDraweeHierarchy getHierarchy() { return hierarchy; }

    public Uri getImageUri() { return uri; }

    public void setImageURI(String uriString) {
        setImageURI(TextUtils.isEmpty(uriString) ? null : Uri.parse(uriString));
    }

    /** Shows the placeholder, then the picture at the URI (through Glide), or the failure image when it can't be had. */
    @Override
    public void setImageURI(Uri newUri) {
        uri = newUri;
        if (newUri == null || TextUtils.isEmpty(newUri.toString())) {
            state = EMPTY;
            setImageDrawable(hierarchy.getPlaceholderImage());
            return;
        }
        state = LOADING;
        setImageDrawable(hierarchy.getPlaceholderImage());
        final Uri requested = newUri;
        try {
            Context app = getContext().getApplicationContext();
            Glide.with(app != null ? app : getContext())
                    .load(newUri)
                    .placeholder(hierarchy.getPlaceholderImage())
                    .error(hierarchy.getFailureImage())
                    .dontAnimate()
                    .listener(new RequestListener<Uri, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, Uri model, Target<GlideDrawable> target, boolean first) {
                            if (requested.equals(uri)) state = FAILED;
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable res, Uri model, Target<GlideDrawable> target,
                                                       boolean fromMemory, boolean first) {
                            if (requested.equals(uri)) state = LOADED;
                            return false;
                        }
                    })
                    .into(this);
        } catch (RuntimeException e) {
            state = FAILED;
            setImageDrawable(hierarchy.getFailureImage());
        }
    }

    @Override
    public void onHierarchyChanged() {
        if (state == EMPTY || state == LOADING) setImageDrawable(hierarchy.getPlaceholderImage());
        else if (state == FAILED) setImageDrawable(hierarchy.getFailureImage());
    }
}
