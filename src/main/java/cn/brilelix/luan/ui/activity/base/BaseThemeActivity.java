/*
 * Applies the stored theme before creation and recreates the activity when it returns to the front
 * after the theme has changed.
 */
package cn.brilelix.luan.ui.activity.base;

import android.os.Bundle;

import cn.brilelix.luan.libs.switchtheme.ThemeHelper;

/**
 * 使用当前主题的Activity基类
 */
public class BaseThemeActivity extends BaseActivity {

    private int themeStyle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so views inflate with it.
        themeStyle = ThemeHelper.getThemeStyle(this);
        setTheme(themeStyle);
        super.onCreate(savedInstanceState);
    }

    /**
     * 主题切换后再次显示时，以新主题重建
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (themeStyle != ThemeHelper.getThemeStyle(this))
            recreate();
    }
}
