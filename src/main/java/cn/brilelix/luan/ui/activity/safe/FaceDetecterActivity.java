/*
 * Camera screen that finishes with RESULT_OK once a detected face is recognized as the user saved
 * in the safe preferences. setupViews reads that user's id, picks mirror and rotation from the
 * camera extra, and gives the same values to the preview and the overlay. onPreview detects a face
 * in each frame and, until a match is found, tries to recognize it through faceDB. onAfterRender
 * casts the frame params back to Rect, matching what onPreview returns, and the overlay draws it.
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
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 人脸识别：认出已录入人脸的用户（上次账号密码登录的用户）后返回 RESULT_OK
 */
@EActivity(R.layout.activity_face_detecter)
public class FaceDetecterActivity extends BaseThemeActivity implements CameraSurfaceView.OnCameraListener {

    @ViewById
    Toolbar toolbar;
    @ViewById
    CameraSurfaceView surfaceView;
    @ViewById
    CameraGLSurfaceView glsurfaceView;
    @ViewById
    CustomView customView;
    /**
     * 1 前置摄像头，0 后置摄像头
     */
    @Extra("Camera")
    int camera;

    private FaceDB faceDB;
    private String userId;
    private boolean recognized, hinted;

    @AfterViews
    void setupViews() {
        setToolBar(toolbar, "人脸识别");
        faceDB = ((App) getApplication()).mFaceDB;
        // With no saved user, userId stays null, so no face can match and only the hint appears.
        String userJson = getSharedPreferences("safe", Context.MODE_PRIVATE).getString("user", "");
        if (!TextUtils.isEmpty(userJson)) {
            userId = "" + new Gson().fromJson(userJson, User.class).getId();
        }
        boolean front = camera == 1;
        // camera 1 gets horizontal mirror and 270 degrees, and any other value gets no mirror and
        // 90. A missing extra leaves camera at 0.
        int mirror = front ? 1 : 0, degree = front ? 270 : 90;
        surfaceView.setupGLSurafceView(glsurfaceView, true, mirror, degree);
        customView.setRender(mirror, degree);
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
        // recognized stops matching after a success, and hinted limits the failure toast to one
        // per screen.
        if (face != null && !recognized) {
            String id = faceDB.recognize(faceDB.extract(data));
            if (id != null && id.equals(userId)) {
                recognized = true;
                setResult(RESULT_OK);
                finish();
            } else if (!hinted) {
                hinted = true;
                ToastUtils.showShort(this, "未识别到已录入的人脸");
            }
        }
        // A frame without a face returns null, which makes the overlay clear its box.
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
        setResult(RESULT_CANCELED);
        finish();
    }
}
