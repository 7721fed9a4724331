/*
 * Settings screen that shows and edits local preferences and asks the server whether a newer app
 * version exists. setViews fills each row from Prefs_, the package info and ThemeHelper, and only
 * then installs the theme listener. The click and toggle handlers write straight back to myPrefs.
 * A theme change is saved and the activity recreated, which runs setViews again under the new
 * selection. The update check goes through the shared Retrofit instance and, when the server's
 * versionCode is higher, opens UpdateFragment with the parsed data.
 */
package cn.brilelix.luan.ui.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.brilelix.luan.R;
import cn.brilelix.luan.application.App;
import cn.brilelix.luan.data.model.UpdateBean;
import cn.brilelix.luan.libs.switchtheme.ThemeHelper;
import cn.brilelix.luan.net.Api;
import cn.brilelix.luan.ui.activity.base.BaseThemeActivity;
import cn.brilelix.luan.ui.fragment.UpdateFragment;
import cn.brilelix.luan.ui.fragment.UpdateFragment_;
import cn.brilelix.luan.util.DataCleanManager;
import cn.brilelix.luan.util.FontSize;
import cn.brilelix.luan.util.Loger;
import cn.brilelix.luan.util.Prefs_;

import com.google.gson.Gson;

import okhttp3.ResponseBody;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 设置：清除缓存、字体大小、显示图片、主题颜色、检查更新
 */
@EActivity(R.layout.activity_setting)
public class SettingActivity extends BaseThemeActivity {

    /** 版本检查接口，返回 data: {versionCode, desc, apkPath} */
    public static final String VERSION_URL = "https://portal.example/mobile/getAppVersion?siteId=6789941&appType=android";

    @Pref
    Prefs_ myPrefs;
    @ViewById
    Toolbar toolbar;
    @ViewById
    TextView cacheSize, textSizeLevel, versNum;
    @ViewById
    RadioGroup themeSwitch;
    @ViewById
    RadioButton themeRed, themeBlue, themeGreen;
    @ViewById
    ToggleButton imgToggle;

    @AfterViews
    void setViews() {
        setToolBar(toolbar, "设置");
        cacheSize.setText(getCacheSize());
        // The stored font size is an ordinal into FontSize.values(), so it must stay within the
        // enum's range or this lookup throws.
        textSizeLevel.setText(FontSize.values()[myPrefs.fontSize().get()].toString());
        imgToggle.setChecked(myPrefs.showPicture().get());
        PackageInfo info = getPackageInfo();
        // Shows an empty label when package info is unavailable or has no version name; otherwise
        // it shows V followed by the name.
        versNum.setText(info == null || TextUtils.isEmpty(info.versionName) ? "" : "V" + info.versionName);

        // The buttons are checked before the group listener is attached below, so restoring the
        // current theme cannot trigger a recreate. Any theme other than green or blue falls back
        // to red.
        switch (ThemeHelper.getTheme(this)) {
            case ThemeHelper.CARD_GREEN:
                themeGreen.setChecked(true);
                break;
            case ThemeHelper.CARD_BLUE:
                themeBlue.setChecked(true);
                break;
            default:
                themeRed.setChecked(true);
                break;
        }
        themeSwitch.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int theme = checkedId == R.id.themeGreen ? ThemeHelper.CARD_GREEN
                        : checkedId == R.id.themeBlue ? ThemeHelper.CARD_BLUE : ThemeHelper.CARD_RED;
                // Only a real change is saved and followed by recreate(), which rebuilds this
                // screen with the new theme through BaseThemeActivity.onCreate.
                if (theme != ThemeHelper.getTheme(SettingActivity.this)) {
                    ThemeHelper.setTheme(SettingActivity.this, theme);
                    recreate();
                }
            }
        });
    }

    private String getCacheSize() {
        // Totals the cache directory plus three app directories; getDir creates any of those
        // directories that does not exist yet.
        return DataCleanManager.getSize(getCacheDir(), getDir("appcache", MODE_PRIVATE), getDir("databases", MODE_PRIVATE), getDir("geolocation", MODE_PRIVATE));
    }

    private PackageInfo getPackageInfo() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Click(R.id.cleanCache)
    void cleanCache(View view) {
        DataCleanManager.cleanInternalCache(this);
        // Recomputed after cleaning so the label shows what remains rather than the old total.
        cacheSize.setText(getCacheSize());
        showToastInUI("缓存已清除");
    }

    @Click(R.id.textSize)
    void textSize(View view) {
        // Moves to the next FontSize and stores its ordinal, the same index form that setViews
        // reads back.
        FontSize fontSize = FontSize.values()[myPrefs.fontSize().get()].next();
        myPrefs.edit().fontSize().put(fontSize.ordinal()).apply();
        textSizeLevel.setText(fontSize.toString());
    }

    @CheckedChange(R.id.imgToggle)
    void imgToggle(CompoundButton button, boolean isChecked) {
        myPrefs.edit().showPicture().put(isChecked).apply();
    }

    @Click(R.id.versUpdate)
    void versUpdate(View view) {
        // Ignores a tap within one second of the last accepted one, so quick repeat taps do not
        // queue duplicate requests.
        if (hasClick()) return;
        App.mRetrofit.create(Api.class).getNoField(VERSION_URL).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The body can be read only once. A null body or unparsable JSON lands in the
                    // catch below and shows the server error toast.
                    JSONObject object = new JSONObject(response.body().string());
                    JSONObject data = object.optJSONObject("data");
                    // optInt yields 0 for a missing or non-numeric status, so a reply without a
                    // status is treated like status 0. Its desc is shown, and the same happens for
                    // any reply without a data object.
                    if ("0".equals(object.optInt("status") + "") || data == null) {
                        showToastInUI(object.optString("desc"));
                        return;
                    }
                    PackageInfo info = getPackageInfo();
                    // With no package info the comparison is skipped and the dialog is offered.
                    // E.g. server 12 against installed 12 reports up to date, while 13 shows the
                    // dialog.
                    if (info != null && data.optInt("versionCode") <= info.versionCode) {
                        showToastInUI("当前已是最新版本");
                        return;
                    }
                    // The reply can arrive after the screen has closed; in that case no dialog is
                    // shown on the destroyed activity.
                    if (isDestroy) return;
                    // The same data object is bound into UpdateBean by Gson and handed to the
                    // dialog.
                    UpdateBean updateBean = new Gson().fromJson(data.toString(), UpdateBean.class);
                    UpdateFragment_.builder().updateBean(updateBean).build()
                            .show(getSupportFragmentManager(), UpdateFragment.TAG);
                } catch (Exception e) {
                    Loger.e("version check error-->>" + e.getMessage());
                    showToastInUI(R.string.server_error);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                showToastInUI(R.string.server_error);
            }
        });
    }
}
