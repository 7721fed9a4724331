/*
 * Asks for the account password before a login option is changed, comparing it with the user
 * stored as JSON under "user" in the "safe" preferences. If enable is true, a correct password
 * opens FingerAuthActivity_ to enroll a fingerprint. Otherwise it turns off fingerprint login when
 * index is 0, or face login for any other index, and also deletes the face record keyed by the
 * user's id. The activity finishes after any correct password.
 */
package cn.brilelix.luan.ui.activity.safe;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.EditText;

import cn.brilelix.luan.R;
import cn.brilelix.luan.application.App;
import cn.brilelix.luan.data.model.User;
import cn.brilelix.luan.ui.activity.base.BaseThemeActivity;
import cn.brilelix.luan.util.ToastUtils;

import com.google.gson.Gson;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_pass_auth)
public class SafeAuthActivity extends BaseThemeActivity {

    @ViewById(R.id.pass_auth_edit)
    EditText editText;
    @ViewById
    Toolbar toolbar;
    @Extra
    boolean enable;
    /**
     * Stays 0, meaning fingerprint, when the launching intent has no index extra.
     */
    @Extra
    int index = 0;

    @AfterViews
    void setupViews() {
        setToolBar(toolbar, "身份验证");
    }

    @Click(R.id.next)
    void next() {
        // Checks for empty input first, so no preferences are read for a blank field.
        if (editText.getText() == null || TextUtils.isEmpty(editText.getText().toString())) {
            ToastUtils.showShort(this, "请输入密码");
            return;
        }
        SharedPreferences safeShare = getSharedPreferences("safe", Context.MODE_PRIVATE);
        String userJson = safeShare.getString("user", "");
        // Without a stored user there is no password to compare against, so the user is sent to
        // log in with account and password.
        if (userJson == null || TextUtils.isEmpty(userJson)) {
            ToastUtils.showShort(this, "请用账号密码登录");
            return;
        }
        Gson gson = new Gson();
        User user = gson.fromJson(userJson, User.class);
        // Compared as plain text with the password from the stored JSON.
        if (!user.getPassWord().equals(editText.getText().toString())) {
            ToastUtils.showShort(this, "密码不正确");
            return;
        }
        if (enable) {
            openActivity(FingerAuthActivity_.class);
        } else {
            SharedPreferences.Editor editor = safeShare.edit();
            if (index == 0) {
                editor.putBoolean("fingerPrintEnable", false);
            } else {
                // The face record is deleted under the user's id as a decimal string; for example,
                // id 42 is deleted as "42".
                editor.putBoolean("faceAuthEnable", false);
                ((App) getApplication()).mFaceDB.delete("" + user.getId());
            }
            // commit writes synchronously, so the change is stored before finish.
            editor.commit();
        }
        // Also runs on the enable path, so this screen closes once FingerAuthActivity_ has been
        // started.
        finish();
    }
}
