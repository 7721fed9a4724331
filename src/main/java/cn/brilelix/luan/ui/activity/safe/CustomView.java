/*
 * Draws a green outline over a camera preview around the last face rectangle it was given. setFace
 * stores the rect in camera-frame coordinates with the frame size and requests a redraw. setRender
 * stores the preview's mirror and rotation, and onDraw maps the rect into view coordinates with
 * one matrix.
 */
package cn.brilelix.luan.ui.activity.safe;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 在相机画面上框出人脸
 */
public class CustomView extends View {

    private final Paint mPaint = new Paint();
    private Rect mFace;
    private int mFrameWidth, mFrameHeight;
    private int mMirror, mDegree;
    private final Matrix mMatrix = new Matrix();
    private final RectF mBox = new RectF();

    public CustomView(Context context) {
        this(context, null);
    }

    public CustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4);
        mPaint.setColor(Color.GREEN);
    }

    /**
     * @param face        人脸在相机帧中的位置，null 表示没有人脸
     * @param frameWidth  相机帧宽
     * @param frameHeight 相机帧高
     */
    public void setFace(Rect face, int frameWidth, int frameHeight) {
        mFace = face;
        mFrameWidth = frameWidth;
        mFrameHeight = frameHeight;
        invalidate();
    }

    /**
     * 与预览画面相同的镜像（0 无，1 水平）和旋转角度
     */
    public void setRender(int mirror, int degree) {
        // Does not invalidate, so new values show only at the next setFace or redraw.
        mMirror = mirror;
        mDegree = degree;
    }

    public Rect getFace() {
        return mFace;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no face or a zero frame size nothing is drawn, which also avoids dividing by zero
        // below.
        if (mFace == null || mFrameWidth <= 0 || mFrameHeight <= 0) return;
        //如预览：绕帧中心镜像、旋转，等比缩放到视图内居中
        boolean turned = mDegree % 180 != 0;
        float scale = Math.min(getWidth() / (float) (turned ? mFrameHeight : mFrameWidth),
                getHeight() / (float) (turned ? mFrameWidth : mFrameHeight));
        mMatrix.setTranslate(-mFrameWidth / 2f, -mFrameHeight / 2f);
        mMatrix.postScale(mMirror != 0 ? -scale : scale, scale);
        mMatrix.postRotate(mDegree);
        mMatrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
        mBox.set(mFace);
        mMatrix.mapRect(mBox);
        canvas.drawRect(mBox.left, mBox.top, mBox.right, mBox.bottom, mPaint);
    }
}
