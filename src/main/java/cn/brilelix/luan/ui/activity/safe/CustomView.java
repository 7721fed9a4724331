package cn.brilelix.luan.ui.activity.safe;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 在相机画面上框出人脸
 */
public class CustomView extends View {

    private final Paint mPaint = new Paint();
    private Rect mFace;
    private int mFrameWidth, mFrameHeight;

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

    public Rect getFace() {
        return mFace;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mFace == null || mFrameWidth <= 0 || mFrameHeight <= 0) return;
        float sx = getWidth() / (float) mFrameWidth, sy = getHeight() / (float) mFrameHeight;
        canvas.drawRect(mFace.left * sx, mFace.top * sy, mFace.right * sx, mFace.bottom * sy, mPaint);
    }
}
