/*
 * Adapts the banner library's ImageLoader so that Glide loads each path into an ImageView.
 */
package cn.brilelix.luan.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context)
                .load(path)
                .into(imageView);
    }

    /**
     * 重写下面方法返回imageview，
     * 比如用fresco时就显示不出图片，
     * 所以要重写返回fresco的view
     */
    @Override
    public ImageView createImageView(Context context) {
        // The banner receives a Fresco SimpleDraweeView, an ImageView subclass, instead of a plain
        // ImageView.
        return new SimpleDraweeView(context);
    }
}
