/*
 * Last recovery step. The user types a new password twice, and the pair is checked locally. If it
 * passes, the password is posted on a background thread together with the member id received as an
 * argument. A success status finishes the hosting activity with a confirmation toast; otherwise
 * the server's description is shown.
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

@EFragment(R.layout.fragment_findpsd_pwd)
public class FindPsdPwdFragment extends BaseFragment {

    public static final String TAG = FindPsdPwdFragment.class.getName();

    @ViewById
    EditText newPwd;
    @ViewById
    EditText newPwd2;

    @FragmentArg
    int _id;

    @Click(R.id.submit)
    void submit(View view) {
        checkPWd();
    }

    private void checkPWd() {

        // Both entries are trimmed, so leading or trailing spaces affect neither the emptiness
        // test nor the comparison.
        String pwd = newPwd.getText().toString().trim();
        String pwd2 = newPwd2.getText().toString().trim();

        if (TextUtils.isEmpty(pwd)) {
            showToastInUI(getActivity(), R.string.pwd_not_null);
            return;
        }

        // Only the first field is tested for emptiness; an empty second field fails this
        // comparison instead.
        if (!pwd.equals(pwd2)) {
            showToastInUI(getActivity(), R.string.pwd_not_same);
            return;
        }

        showProgressDialog(getActivity(), R.string.please_wait, R.string.submiting);

        subData();
    }

    @Background
    void subData() {
        Map<String, Object> parm = new HashMap<>();
        parm.put("memberId", _id);
        // The password is read again from the first field, which checkPWd has already validated.
        parm.put("password", newPwd.getText().toString().trim());

        String result = NetHelper.postByFieldMap("https://portal.example/mobile/savePassword", App.mRetrofit, parm);

        // An empty reply never reaches handleData, so this path dismisses the dialog itself.
        if (TextUtils.isEmpty(result)) {
            dismissProgressDialog(getActivity());
            showToastInUI(getActivity(), R.string.server_error);
            return;
        }

        handleData(result);
    }


    @UiThread
    void handleData(String result) {
        dismissProgressDialog(getActivity());

        if (isDestroy) return;

        try {
            JSONObject object = new JSONObject(result);

            // any non-zero status means the password was saved
            String status = "" + object.optInt("status");
            // Only success closes the hosting activity. For example, {"status":1} closes it, while
            // {"status":0,"desc":...} keeps the user on this screen and shows that desc.
            if (!"0".equals(status)) {

                showToastInUI(getActivity(), R.string.modify_success);
                getActivity().finish();

            } else {
                String msg = object.optString("desc");
                showToastInUI(getActivity(), msg);
            }

        } catch (JSONException e) {
            // A parse failure is only logged; the dialog is already dismissed and the user stays
            // on the form.
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }
}
