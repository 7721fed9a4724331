/*
 * Wraps one FaceEngine whose registered features live under the given directory, and forwards each
 * call to it. detect and extract take raw camera frames, while the feature bytes that extract
 * returns are what addFace stores under a user id and what recognize matches against.
 */
package cn.brilelix.luan.application;

import android.graphics.Rect;

import java.io.File;

import faceengine.FaceEngine;

/**
 * 人脸库：每个用户 id 登记一张人脸（特征保存在 path 目录下）
 */
public class FaceDB {

    private final FaceEngine mFaceEngine;

    public FaceDB(String path) {
        // A null path is passed on as a null File instead of failing here.
        mFaceEngine = new FaceEngine(path == null ? null : new File(path));
    }

    /** 相机一帧中人脸的位置，没有人脸时为 null */
    public Rect detect(byte[] frame, int width, int height) {
        return mFaceEngine.detect(frame, width, height);
    }

    /** 相机一帧中人脸的特征，没有人脸时为 null */
    public byte[] extract(byte[] frame) {
        return mFaceEngine.extract(frame);
    }

    /** 登记（或替换）用户的人脸 */
    public void addFace(String name, byte[] feature) {
        mFaceEngine.register(name, feature);
    }

    /** 与特征相符的已登记用户 id，没有时为 null */
    public String recognize(byte[] feature) {
        return mFaceEngine.recognize(feature);
    }

    public boolean hasFace(String name) {
        return mFaceEngine.isRegistered(name);
    }

    public boolean delete(String name) {
        return mFaceEngine.delete(name);
    }
}
