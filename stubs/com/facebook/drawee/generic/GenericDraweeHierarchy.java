// Stand-in for Fresco's com.facebook.drawee.generic.GenericDraweeHierarchy: the placeholder and failure images of a SimpleDraweeView.
package com.facebook.drawee.generic;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class GenericDraweeHierarchy {
    /** Told when an image of the hierarchy changes, so the view can show it at once. */
    public interface Listener { void onHierarchyChanged(); }

    private final Resources res;
    private final Listener listener;
    private Drawable placeholder;
    private Drawable failure;

    public GenericDraweeHierarchy(Resources res, Listener listener) {
        this.res = res;
        this.listener = listener;
    }

    public void setPlaceholderImage(int resourceId) { setPlaceholderImage(drawable(resourceId)); }

    public void setPlaceholderImage(Drawable drawable) { placeholder = drawable; changed(); }

    public void setFailureImage(int resourceId) { setFailureImage(drawable(resourceId)); }

    public void setFailureImage(Drawable drawable) { failure = drawable; changed(); }

    public Drawable getPlaceholderImage() { return placeholder; }

    public Drawable getFailureImage() { return failure; }

    private Drawable drawable(int id) { return id == 0 ? null : res.getDrawable(id, null); }

    private void changed() { if (listener != null) listener.onHierarchyChanged(); }
}
