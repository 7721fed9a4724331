// Stand-in for android_extend's com.guo.android_extend.widget.CameraGLSurfaceView: shows the frames a CameraSurfaceView
// hands it (the luminance of an NV21 frame as a grey picture, mirrored/rotated as set up). A plain View, no OpenGL.
package com.guo.android_extend.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

public class CameraGLSurfaceView extends View {
    private boolean show = true;
    private int mirror, degree;
    private CameraFrameData last;
    private Bitmap picture;
    private final Matrix matrix = new Matrix();

    public CameraGLSurfaceView(Context context) { this(context, null); }

    public CameraGLSurfaceView(Context context, AttributeSet attrs) { super(context, attrs); }

    void setShow(boolean showPreview, int mirror, int degree) {
        this.show = showPreview;
        this.mirror = mirror;
        this.degree = degree;
    }

    /** The last frame shown, or null. */
    public CameraFrameData getLastFrame() { return last; }

    public void render(CameraFrameData frame) {
        last = frame;
        picture = null;
        byte[] d = frame.getData();
        int w = frame.getWidth(), h = frame.getHeight();
        if (show && d != null && w > 0 && h > 0 && d.length >= w * h) {
            int[] px = new int[w * h];
            for (int i = 0; i < px.length; i++) {
                int y = d[i] & 0xff;
                px[i] = 0xff000000 | (y << 16) | (y << 8) | y;
            }
            picture = Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (picture == null || getWidth() == 0 || getHeight() == 0) return;
        matrix.reset();
        matrix.postTranslate(-picture.getWidth() / 2f, -picture.getHeight() / 2f);
        if (mirror != 0) matrix.postScale(-1, 1);
        matrix.postRotate(degree);
        boolean turned = (degree / 90) % 2 != 0;
        float pw = turned ? picture.getHeight() : picture.getWidth();
        float ph = turned ? picture.getWidth() : picture.getHeight();
        float s = Math.min(getWidth() / pw, getHeight() / ph);
        matrix.postScale(s, s);
        matrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
        canvas.drawBitmap(picture, matrix, null);
    }
}
