/*
 * Shows the About screen: sets the toolbar title and fills the version view from the installed
 * package's version name.
 */
package cn.brilelix.luan.ui.activity;

import android.content.pm.PackageManager;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import cn.brilelix.luan.R;
import cn.brilelix.luan.ui.activity.base.BaseThemeActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 关于：应用名称和版本
 */
@EActivity(R.layout.activity_about)
public class AboutActivity extends BaseThemeActivity {

    @ViewById
    Toolbar toolbar;
    @ViewById
    TextView version;

    @AfterViews
    void setViews() {
        setToolBar(toolbar, "关于");
        try {
            // Flags 0 asks for basic package info only. A version name of 1.2 shows as V1.2, and a
            // null name leaves the layout's own text in place.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            if (versionName != null) version.setText("V" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            version.setText("");
        }
    }
}
