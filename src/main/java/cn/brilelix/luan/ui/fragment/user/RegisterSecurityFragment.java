/*
 * Collects a security question and answer as the last registration step and posts them to the
 * server's register endpoint, together with the account data received as fragment arguments. A
 * submit click validates both fields, shows a progress dialog and starts subData on a background
 * thread. subData passes a non-empty response to handleData on the UI thread, which dismisses the
 * dialog and either finishes the activity or shows the server's message.
 */
package cn.brilelix.luan.ui.fragment.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.brilelix.luan.R;
import cn.brilelix.luan.application.App;
import cn.brilelix.luan.net.util.NetHelper;
import cn.brilelix.luan.ui.fragment.base.BaseFragment;
import cn.brilelix.luan.util.Loger;
import cn.brilelix.luan.util.Prefs_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_register_security)
public class RegisterSecurityFragment extends BaseFragment {


    public static final String TAG = RegisterSecurityFragment.class.getName();

    @ViewById
    EditText question;
    @ViewById
    EditText answer;

    @Pref
    Prefs_ myPrefs;

    /**
     * Filled from the arguments bundle before the view exists; any key that was not supplied
     * leaves its field null, and that null goes into the request map.
     */
    @FragmentArg
    String userId;
    @FragmentArg
    String phone;
    @FragmentArg
    String code;
    @FragmentArg
    String userName;
    @FragmentArg
    String pwd;
    @FragmentArg
    String platform;
    @FragmentArg
    String openId;


    @Click(R.id.submit)
    void submit(View view) {
        if (checkRegisterSecurity()) {
            showProgressDialog(getActivity(), R.string.please_wait, R.string.submiting);
            subData();
        }
    }

    private boolean checkRegisterSecurity() {
        // Both inputs are trimmed, so text made only of spaces counts as empty; the question is
        // checked first, so at most one toast appears.
        if (TextUtils.isEmpty(question.getText().toString().trim())) {
            showToastInUI(getActivity(), R.string.question_not_null);
            return false;
        }
        if (TextUtils.isEmpty(answer.getText().toString().trim())) {
            showToastInUI(getActivity(), R.string.answer_not_null);
            return false;
        }
        return true;
    }

    @Background
    void subData() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("name", userName);
        map.put("password", pwd);
        map.put("phone", phone);
        map.put("smsCode", code);

        // Sends the trimmed question and answer, the same form that checkRegisterSecurity
        // validated.
        map.put("question", question.getText().toString().trim());
        map.put("answer", answer.getText().toString().trim());

        map.put("openType", platform);
        map.put("openId", openId);
        map.put("siteId", 6789941L);
        map.put("bduserid", myPrefs.bdChannelId().get());
        map.put("bdtype", "ANDROID");

        String res = NetHelper.postByFieldMap("https://portal.example/mobile/register", App.mRetrofit, map);
        // A null or empty response ends here with a server error toast, so handleData only
        // receives non-empty text.
        if (TextUtils.isEmpty(res)) {
            dismissProgressDialog(getActivity());
            showToastInUI(getActivity(), R.string.server_error);
            return;
        }
        handleData(res);
    }

    @UiThread
    void handleData(String servData) {
        dismissProgressDialog(getActivity());
        // The dialog is dismissed before this check so it never stays up; when isDestroy is set,
        // nothing else is done.
        if (isDestroy) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(servData);
            // optInt yields 0 when status is absent or not numeric, so such a reply takes the desc
            // branch; any nonzero status, for example 1, shows the success toast and finishes the
            // activity.
            String status = "" + jsonObject.optInt("status");
            if (!"0".equals(status)) {
                showToastInUI(getActivity(), R.string.regitster_success);
                getActivity().finish();
            }else {
                showToastInUI(getActivity() ,jsonObject.optString("desc"));
            }

        } catch (JSONException e) {
            // Malformed JSON is logged and reported to the user as a failed registration.
            Loger.e("json parse error-->>" + e.getMessage());
            showToastInUI(getActivity(), R.string.regitster_fail);
        }
    }
}
