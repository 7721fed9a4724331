/*
 * Registers the signed-in user's face from the front camera preview. Each frame goes through
 * faceDB.detect, and the first frame with a face whose feature can be extracted is stored under
 * the user id. That frame also sets faceAuthEnable in the "safe" preferences that
 * SafeManagerActivity reads. The id comes from the JSON stored under "user" in the same
 * preferences, so the screen closes at once when none is stored.
 */
package cn.brilelix.luan.ui.activity.safe;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import cn.brilelix.luan.R;
import cn.brilelix.luan.application.App;
import cn.brilelix.luan.application.FaceDB;
import cn.brilelix.luan.data.model.User;
import cn.brilelix.luan.ui.activity.base.BaseThemeActivity;
import cn.brilelix.luan.util.ToastUtils;

import com.google.gson.Gson;
import com.guo.android_extend.widget.CameraFrameData;
import com.guo.android_extend.widget.CameraGLSurfaceView;
import com.guo.android_extend.widget.CameraSurfaceView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 人脸录入：前置摄像头拍到人脸后登记到人脸库，并开启人脸登录
 */
@EActivity(R.layout.activity_face_register2)
public class FaceRegisterActivity extends BaseThemeActivity implements CameraSurfaceView.OnCameraListener {

    @ViewById
    Toolbar toolbar;
    @ViewById
    CameraSurfaceView surfaceView;
    @ViewById
    CameraGLSurfaceView glsurfaceView;
    @ViewById
    CustomView customView;

    private FaceDB faceDB;
    private String userId;
    /**
     * Set on the first successful extraction, so frames that arrive before finish() takes effect
     * do not add the face a second time.
     */
    private boolean registered;

    @AfterViews
    void setupViews() {
        setToolBar(toolbar, "人脸录入");
        faceDB = ((App) getApplication()).mFaceDB;
        String userJson = getSharedPreferences("safe", Context.MODE_PRIVATE).getString("user", "");
        // finish() does not stop this method, so the return keeps Gson from parsing the empty
        // value.
        if (TextUtils.isEmpty(userJson)) {
            ToastUtils.showShort(this, "请用账号密码登录");
            finish();
            return;
        }
        // Concatenating with "" turns the id into the String key given to faceDB.addFace; an id of
        // 42 becomes "42".
        userId = "" + new Gson().fromJson(userJson, User.class).getId();
        surfaceView.setupGLSurafceView(glsurfaceView, true, 1, 270);
        // Uses the same two values as the surface setup above.
        customView.setRender(1, 270);
        surfaceView.setOnCameraListener(this);
    }

    @Override
    public void setupChanged(int format, int width, int height) {
    }

    @Override
    public boolean startPreviewImmediately() {
        return true;
    }

    @Override
    public Object onPreview(byte[] data, int width, int height, int format, long timestamp) {
        Rect face = faceDB.detect(data, width, height);
        if (face != null && !registered) {
            byte[] feature = faceDB.extract(data);
            if (feature != null) {
                registered = true;
                faceDB.addFace(userId, feature);
                // commit() writes synchronously, so the flag is stored before finish() hands
                // control back to the previous screen.
                getSharedPreferences("safe", Context.MODE_PRIVATE).edit().putBoolean("faceAuthEnable", true).commit();
                ToastUtils.showShort(this, "人脸录入成功");
                finish();
            }
        }
        // Returned even when null or already registered; onAfterRender casts the frame params to
        // Rect, so this value must stay a Rect or null.
        return face;
    }

    @Override
    public void onBeforeRender(CameraFrameData data) {
    }

    @Override
    public void onAfterRender(CameraFrameData data) {
        customView.setFace((Rect) data.getParams(), data.getWidth(), data.getHeight());
    }

    @Override
    public void onCameraUnavailable() {
        ToastUtils.showShort(this, "无法打开摄像头");
        finish();
    }
}
