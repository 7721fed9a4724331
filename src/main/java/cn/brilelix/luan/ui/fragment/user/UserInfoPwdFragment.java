/*
 * Changes the password: submit checks the three trimmed fields, a background task posts memberId,
 * old and new password to updatePassword, and handleData reads the reply on the UI thread. On
 * success it rewrites the password inside the user JSON kept in the private "safe"
 * SharedPreferences, so the stored login matches the new password.
 */
package cn.brilelix.luan.ui.fragment.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.brilelix.luan.R;
import cn.brilelix.luan.application.App;
import cn.brilelix.luan.data.model.User;
import cn.brilelix.luan.net.util.NetHelper;
import cn.brilelix.luan.ui.fragment.base.BaseFragment;
import cn.brilelix.luan.util.Loger;
import cn.brilelix.luan.util.ToastUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_userinfo_pwd)
public class UserInfoPwdFragment extends BaseFragment {


    public static final String TAG = UserInfoPwdFragment.class.getName();


    /**
     * Member id sent as memberId with the update.
     */
    @FragmentArg
    int id;


    @ViewById
    EditText oldPwd;


    @ViewById
    EditText newPwd;

    @ViewById
    EditText newPwd2;


    @Click(R.id.submit)
    void submit(View view) {

        checkPWd();


    }

    private void checkPWd() {

        String oldPw = oldPwd.getText().toString().trim();

        String pw1 = newPwd.getText().toString().trim();

        String pw2 = newPwd2.getText().toString().trim();

        // Only the old and first new password are checked for emptiness; an empty confirmation
        // then fails the match check below.
        if (TextUtils.isEmpty(oldPw) || TextUtils.isEmpty(pw1)) {

            showToastInUI(getActivity(), R.string.pwd_not_null);

            return;

        }

        if (!pw1.equals(pw2)) {

            showToastInUI(getActivity(), R.string.pwd_not_same);

            return;

        }


        // Check order decides the message: empty fields first, mismatch second, reuse of the old
        // password last.
        if (pw1.equals(oldPw)) {

            showToastInUI(getActivity(), R.string.pwd_same_as_old);

            return;

        }

        showProgressDialog(getActivity(), R.string.please_wait, R.string.submiting);

        subData();


    }

    @Background
    void subData() {

        Map<String, Object> params = new HashMap<>();

        params.put("memberId", id);

        params.put("oldPw", oldPwd.getText().toString().trim());

        params.put("newPw", newPwd.getText().toString().trim());

        String result = NetHelper.postByFieldMap("https://portal.example/mobile/updatePassword", App.mRetrofit, params);

        // An empty reply closes the dialog and reports a server error without reaching handleData.
        if (TextUtils.isEmpty(result)) {

            dismissProgressDialog(getActivity());
            showToastInUI(getActivity(), R.string.server_error);

            return;
        }

        handleData(result);


    }


    @UiThread
    void handleData(String servData) {

        dismissProgressDialog(getActivity());

        if (isDestroy) return;

        try {


            JSONObject json = new JSONObject(servData);

            // A non-zero status is success; 0, which optInt also returns for a missing status,
            // shows the server's desc text.
            if (!"0".equals("" + json.optInt("status"))) {


                // The stored login is User JSON under the key "user" in the private "safe"
                // preferences file.
                SharedPreferences safe = getActivity().getSharedPreferences("safe", Context.MODE_PRIVATE);


                String userOld = safe.getString("user", "");

                //本地用户信息为空，不做后续处理


                if (userOld == null || TextUtils.isEmpty(userOld)) {

                    // Shows a fixed toast asking for an account-and-password login and returns
                    // without saving or leaving the screen.
                    ToastUtils.showShort(getActivity(), "请用账号密码登录");

                    return;

                }

                User u = new Gson().fromJson(userOld, User.class);

                // Only the password of the stored User is replaced before it is serialized back.
                u.setPassWord(newPwd2.getText().toString());

                SharedPreferences.Editor editor = safe.edit();


                editor.putString("user", new Gson().toJson(u));

                // commit writes synchronously, before the success toast and the back navigation.
                editor.commit();


                showToastInUI(getActivity(), R.string.modify_success);


                getActivity().onBackPressed();


            } else {

                showToastInUI(getActivity(), json.optString("desc"));

            }


        } catch (JSONException e) {


            Loger.e("json parse error-->>" + e.getMessage());


        }


    }


}
