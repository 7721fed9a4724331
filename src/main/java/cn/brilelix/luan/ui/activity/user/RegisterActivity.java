/*
 * Opens the registration screen. It titles the toolbar and shows a RegisterInfoFragment whose
 * arguments carry the platform, openId and platNickName extras, which are null when the caller
 * passed none.
 */
package cn.brilelix.luan.ui.activity.user;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import cn.brilelix.luan.R;
import cn.brilelix.luan.ui.activity.base.BaseThemeActivity;
import cn.brilelix.luan.ui.fragment.user.RegisterInfoFragment;
import cn.brilelix.luan.ui.fragment.user.RegisterInfoFragment_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 注册（第三方登录未绑定账号时带平台信息）
 */
@EActivity(R.layout.activity_container)
public class RegisterActivity extends BaseThemeActivity {
    @ViewById
    Toolbar toolbar;

    @Extra
    String platform;
    @Extra
    String openId;
    @Extra
    String platNickName;

    @AfterViews
    void setViews() {
        setToolBar(toolbar, "注册");

        RegisterInfoFragment registerInfoFragment = new RegisterInfoFragment_();
        // The extras go into an argument Bundle under the fragment's own key constants, so the
        // fragment can read them once attached. putString accepts null, so a plain registration
        // sends three null entries.
        Bundle bundle = new Bundle();
        bundle.putString(RegisterInfoFragment_.PLATFORM_ARG, platform);
        bundle.putString(RegisterInfoFragment_.OPEN_ID_ARG, openId);
        bundle.putString(RegisterInfoFragment_.PLAT_NICK_NAME_ARG, platNickName);
        registerInfoFragment.setArguments(bundle);
        showFragment(R.id.container, registerInfoFragment, RegisterInfoFragment.TAG);
    }
}
