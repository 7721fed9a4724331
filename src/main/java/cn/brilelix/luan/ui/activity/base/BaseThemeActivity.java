package cn.brilelix.luan.ui.activity.base;

import android.os.Bundle;

import cn.brilelix.luan.libs.switchtheme.ThemeHelper;

/**
 * 使用当前主题的Activity基类
 */
public class BaseThemeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(ThemeHelper.getThemeStyle(this));
        super.onCreate(savedInstanceState);
    }
}
