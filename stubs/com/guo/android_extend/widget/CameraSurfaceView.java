// Stand-in for android_extend's com.guo.android_extend.widget.CameraSurfaceView: a camera preview with no camera behind it.
// Its frames come from a setting or a test, and are delivered on the main looper to the OnCameraListener
// (onPreview, then onBeforeRender, the linked CameraGLSurfaceView shows it, then onAfterRender):
//   -Dandroid_extend.camera.frame=<file>      the file's bytes are the frame   (or text:<chars> : their UTF-8 bytes)
//   -Dandroid_extend.camera.size=<W>x<H>      its size (default 640x480); format NV21
//   CameraSurfaceView.feedFrame(byte[], w, h) (tests) sets the frame and delivers it to every previewing view;
//   CameraSurfaceView.clearFrames() forgets it.
// With no frame given the preview starts but never delivers a frame, and listener.onCameraUnavailable() is called.
package com.guo.android_extend.widget;

import android.content.Context;
import android.graphics.ImageFormat;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceView;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class CameraSurfaceView extends SurfaceView {
    /**
     * The library's listener also has setupCamera() to open a Camera; this one has none and adds
     * onCameraUnavailable.
     */
    public interface OnCameraListener {
        /** The preview's format and size, before its first frame. */
        void setupChanged(int format, int width, int height);

        /** Whether the preview starts by itself when the view is attached. */
        boolean startPreviewImmediately();

        /** A frame; what it returns travels with the frame as CameraFrameData.getParams(). */
        Object onPreview(byte[] data, int width, int height, int format, long timestamp);

        void onBeforeRender(CameraFrameData data);

        void onAfterRender(CameraFrameData data);

        /** The preview started but there is no camera picture to give (no frame set). */
        default void onCameraUnavailable() {}
    }

    private static final Set<CameraSurfaceView> previewing = Collections.newSetFromMap(new WeakHashMap<>());
    private static byte[] testFrame;
    private static int testWidth, testHeight;

    private OnCameraListener listener;
    private CameraGLSurfaceView glView;
    private boolean preview;

    public CameraSurfaceView(Context context) { this(context, null); }

    public CameraSurfaceView(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public CameraSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    public void setOnCameraListener(OnCameraListener l) {
        listener = l;
        if (l != null && isAttachedToWindow() && l.startPreviewImmediately()) startPreview();
    }

    /** Links the view that shows the frames, with its mirror (0 none, 1 horizontal) and rotation in degrees. */
    public void setupGLSurafceView(CameraGLSurfaceView view, boolean showPreview, int mirror, int degree) {
        glView = view;
        if (view != null) view.setShow(showPreview, mirror, degree);
    }

    public boolean isPreviewing() { return preview; }

    public void startPreview() {
        if (preview) return;
        preview = true;
        synchronized (previewing) { previewing.add(this); }
        Frame f = currentFrame();
        if (f == null) {
            onMain(() -> { if (preview && listener != null) listener.onCameraUnavailable(); });
        } else {
            onMain(() -> { if (preview && listener != null) listener.setupChanged(ImageFormat.NV21, f.width, f.height); });
            deliver(f);
        }
    }

    public void stopPreview() {
        preview = false;
        synchronized (previewing) { previewing.remove(this); }
    }

    /** Tests: sets the camera's picture (until clearFrames) and delivers it to every previewing view. */
    public static void feedFrame(byte[] data, int width, int height) {
        ArrayList<CameraSurfaceView> views;
        synchronized (previewing) {
            testFrame = data == null ? null : data.clone();
            testWidth = width;
            testHeight = height;
            views = new ArrayList<>(previewing);
        }
        Frame f = currentFrame();
        if (f != null) for (CameraSurfaceView v : views) v.deliver(f);
    }

    public static void clearFrames() {
        synchronized (previewing) { testFrame = null; }
    }

    private void deliver(Frame f) {
        onMain(() -> {
            if (!preview || listener == null) return;
            long ts = System.nanoTime();
            Object params = listener.onPreview(f.data, f.width, f.height, ImageFormat.NV21, ts);
            CameraFrameData frame = new CameraFrameData(f.data, f.width, f.height, ImageFormat.NV21, ts, params);
            listener.onBeforeRender(frame);
            if (glView != null) glView.render(frame);
            listener.onAfterRender(frame);
        });
    }

    private static void onMain(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null && listener.startPreviewImmediately()) startPreview();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopPreview();
        super.onDetachedFromWindow();
    }

    private static final class Frame {
        final byte[] data;
        final int width, height;

        Frame(byte[] data, int width, int height) { this.data = data; this.width = width; this.height = height; }
    }

    private static Frame currentFrame() {
        synchronized (previewing) {
            if (testFrame != null) return new Frame(testFrame.clone(), testWidth, testHeight);
        }
        String src = System.getProperty("android_extend.camera.frame");
        if (src == null || src.isEmpty()) return null;
        byte[] data;
        if (src.startsWith("text:")) {
            data = src.substring(5).getBytes(StandardCharsets.UTF_8);
        } else {
            try {
                data = Files.readAllBytes(Paths.get(src));
            } catch (IOException e) {
                return null;
            }
        }
        int w = 640, h = 480;
        String size = System.getProperty("android_extend.camera.size");
        if (size != null && size.matches("\\d+x\\d+")) {
            w = Integer.parseInt(size.substring(0, size.indexOf('x')));
            h = Integer.parseInt(size.substring(size.indexOf('x') + 1));
        }
        return new Frame(data, w, h);
    }
}
