// Stand-in for MagicaSakura's com.bilibili.magicasakura.widgets.TintImageView: an ImageView tinted from a colour resource.
package com.bilibili.magicasakura.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TintImageView extends ImageView {
    public TintImageView(Context context) { this(context, null); }

    public TintImageView(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public TintImageView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    /** Tints the image with the colour (or colour state list) resource; 0 removes the tint. */
    public void setImageTintList(int colorResId) {
        setImageTintList(colorResId == 0 ? null : getContext().getColorStateList(colorResId));
    }
}
