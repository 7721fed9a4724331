/*
 * Shows the personal-info screen: once views are bound, it sets the toolbar title and places a new
 * UserInfoFragment_ into the container layout.
 */
package cn.brilelix.luan.ui.activity.user;

import android.support.v7.widget.Toolbar;

import cn.brilelix.luan.R;
import cn.brilelix.luan.ui.activity.base.BaseThemeActivity;
import cn.brilelix.luan.ui.fragment.user.UserInfoFragment;
import cn.brilelix.luan.ui.fragment.user.UserInfoFragment_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 个人信息（抽屉头像处进入；退出登录时关闭）
 */
@EActivity(R.layout.activity_container)
public class UserInfoActivity extends BaseThemeActivity {
    @ViewById
    Toolbar toolbar;

    /**
     * Runs only after toolbar is bound, because setToolBar is handed that field here.
     */
    @AfterViews
    void setViews() {
        setToolBar(toolbar, "个人信息");
        showFragment(R.id.container, new UserInfoFragment_(), UserInfoFragment.TAG);
    }
}
