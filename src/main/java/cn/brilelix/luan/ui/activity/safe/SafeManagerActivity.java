/*
 * Shows the fingerprint and face login switches and reads both states from the "safe" preferences
 * on every resume. A tap never changes a stored state here. It resets the switch and opens
 * SafeAuthActivity, or opens FaceRegisterActivity when face login is being turned on. The new
 * state appears when onResume runs after that screen closes.
 */
package cn.brilelix.luan.ui.activity.safe;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.Toolbar;
import android.widget.Switch;

import cn.brilelix.luan.R;
import cn.brilelix.luan.ui.activity.base.BaseThemeActivity;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 安全设置：开启/关闭指纹登录和人脸登录
 */
@EActivity(R.layout.activity_safe_manager)
public class SafeManagerActivity extends BaseThemeActivity {

    @ViewById
    Toolbar toolbar;
    @ViewById
    Switch fingerSwitch, faceSwitch;

    @AfterViews
    void setViews() {
        setToolBar(toolbar, "安全设置");
    }

    @Override
    protected void onResume() {
        super.onResume();
        fingerSwitch.setChecked(safeShare().getBoolean("fingerPrintEnable", false));
        faceSwitch.setChecked(safeShare().getBoolean("faceAuthEnable", false));
    }

    private SharedPreferences safeShare() {
        return getSharedPreferences("safe", Context.MODE_PRIVATE);
    }

    /**
     * 开启：验证密码后录入指纹；关闭：验证密码后关闭
     */
    @Click(R.id.fingerSwitch)
    void fingerAuth() {
        boolean enabled = safeShare().getBoolean("fingerPrintEnable", false);
        // A Switch flips itself before its click listener runs, so it is set back to the stored
        // value; any real change is written by the screen opened next and picked up in onResume.
        fingerSwitch.setChecked(enabled);
        openSafeAuth(!enabled, 0);
    }

    /**
     * 开启：录入人脸；关闭：验证密码后关闭并删除人脸
     */
    @Click(R.id.faceSwitch)
    void faceAuth() {
        boolean enabled = safeShare().getBoolean("faceAuthEnable", false);
        faceSwitch.setChecked(enabled);
        if (enabled) {
            // Turning face login off goes through SafeAuthActivity with index 1; turning it on
            // skips that screen and goes straight to face capture.
            openSafeAuth(false, 1);
        } else {
            openActivity(FaceRegisterActivity_.class);
        }
    }

    private void openSafeAuth(boolean enable, int index) {
        Map<String, Object> map = new HashMap<>();
        map.put(SafeAuthActivity_.ENABLE_EXTRA, enable);
        map.put(SafeAuthActivity_.INDEX_EXTRA, index);
        openActivity(SafeAuthActivity_.class, map);
    }
}
