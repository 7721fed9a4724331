/*
 * First registration step. It collects the user id, phone, user name and password, validates them,
 * and on next passes them with the platform and openId arguments to the security step. The
 * verification-code row is hidden and the code field is preset, so the code check in
 * checkRegisterInfo passes without user input. The get-code button still sends an SMS request from
 * a background thread. On success the button is disabled and a TimerHelper drives onRunningTimer,
 * which shows the count and re-enables the button when it reaches zero.
 */
package cn.brilelix.luan.ui.fragment.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.brilelix.luan.R;
import cn.brilelix.luan.net.util.NetHelper;
import cn.brilelix.luan.ui.fragment.base.BaseFragment;
import cn.brilelix.luan.util.CheckValidity;
import cn.brilelix.luan.util.Loger;
import cn.brilelix.luan.util.TimerHelper;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_register_info)
public class RegisterInfoFragment extends BaseFragment implements TimerHelper.TimerListener {

    public static final String TAG = RegisterInfoFragment.class.getName();
    /**
     * Created in setViews and started only after a successful SMS send.
     */
    private TimerHelper mTimerHelper;

    @ViewById
    EditText userId;
    @ViewById
    EditText phone;
    @ViewById
    EditText code;
    @ViewById
    EditText userName;
    @ViewById
    EditText pwd;
    @ViewById
    Button checkCode;
    @ViewById
    LinearLayout codeLy;
    @FragmentArg
    String platform;
    @FragmentArg
    String openId;
    @FragmentArg
    String platNickName;

    @AfterViews
    void setViews() {
        mTimerHelper = new TimerHelper();
        // This fragment receives the ticks through onRunningTimer.
        mTimerHelper.addTimerListener(this);
        // 隐藏验证码输入，使用固定验证码
        codeLy.setVisibility(View.GONE);
        // Preset so checkRegisterInfo's isCode check gets a value while the row stays hidden.
        code.setText("0000");

        // A nickname from the sign-in platform, when given, pre-fills the user name and can still
        // be edited.
        if (!TextUtils.isEmpty(platNickName)) {
            userName.setText(platNickName);
        }

    }


    @Click(R.id.next)
    void next(View view) {
        if (checkRegisterInfo()) {
            RegisterSecurityFragment securityFragment = new RegisterSecurityFragment_();
            Bundle args = new Bundle();
            args.putString("userId", userId.getText().toString().trim());
            args.putString("phone", phone.getText().toString().trim());
            args.putString("code", code.getText().toString().trim());
            args.putString("userName", userName.getText().toString().trim());
            args.putString("pwd", pwd.getText().toString().trim());
            args.putString("platform", platform);
            args.putString("openId", openId);
            // A copy is logged so removing the password leaves args untouched, and args still
            // carries the password to the security step.
            Bundle logged = new Bundle(args);
            logged.remove("pwd"); //密码不写入日志
            Loger.d(logged);
            securityFragment.setArguments(args);
            showFragmentCanBackStack(R.id.container, getActivity(), securityFragment, RegisterSecurityFragment.TAG);
        }
    }

    /**
     * Fields are checked in order, and the first failure shows one toast and returns false; true
     * is returned only when all five pass.
     */
    private boolean checkRegisterInfo() {
        if (TextUtils.isEmpty(userId.getText().toString().trim())) {
            showToastInUI(getActivity(), R.string.uid_not_null);
            return false;
        }
        if (!CheckValidity.isMobile(phone.getText().toString().trim())) {
            showToastInUI(getActivity(), R.string.phone_format_wrong);
            return false;
        }
        if (!CheckValidity.isCode(code.getText().toString().trim())) {
            showToastInUI(getActivity(), R.string.code_not_null);
            return false;
        }

        if (TextUtils.isEmpty(userName.getText().toString().trim())) {
            showToastInUI(getActivity(), R.string.username_not_null);
            return false;
        }

        if (TextUtils.isEmpty(pwd.getText().toString().trim())) {
            showToastInUI(getActivity(), R.string.pwd_not_null);
            return false;
        }
        return true;
    }

    /**
     * 点击获取验证码
     */
    @Click(R.id.checkCode)
    void checkCode(View view) {
        // Only phone and user name are checked, the two user values the SMS request sends.
        if (!CheckValidity.isMobile(phone.getText().toString().trim())) {
            showToastInUI(getActivity(), R.string.phone_format_wrong);
            return;
        }

        if (TextUtils.isEmpty(userName.getText().toString().trim())) {
            showToastInUI(getActivity(), R.string.username_not_null);
            return;
        }

        // 请求验证码
        showProgressDialog(getActivity(), R.string.please_wait, R.string.get_code);
        startSendMsg();
    }

    @Background
    void startSendMsg() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("siteId", 6789941L);
        paramMap.put("phone", phone.getText().toString().trim());
        paramMap.put("mname", userName.getText().toString().trim());
        String result = NetHelper.sendMessage(paramMap);
        // handleCode is dispatched to the UI thread, so it may touch the button and the timer.
        handleCode(result);
    }

    @UiThread
    void handleCode(String result) {
        dismissProgressDialog(getActivity());
        if (isDestroy) {
            return;
        }
        // The button is disabled only on OK, so the user can retry after a failure; onRunningTimer
        // re-enables it when the count reaches 0.
        checkCode.setClickable(!NetHelper.OK.equals(result));
        if (NetHelper.OK.equals(result)) {
            mTimerHelper.start(300);
            showToastInUI(getActivity(), R.string.send_smg_success);
        } else if (!NetHelper.ERROR.equals(result) && !NetHelper.EMPTY.equals(result)) {
            showToastInUI(getActivity(), result);
        } else {
            showToastInUI(getActivity(), R.string.send_smg_wrong);
        }
    }

    @Override
    public void onRunningTimer(final long count) {
        // Ticks can arrive after the fragment is detached, so with no activity the tick is
        // ignored.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skipped if the button is not bound. Otherwise a count of 42 shows "42 s", and at
                // 0 the label is replaced and the button is clickable again.
                if (checkCode != null) {
                    checkCode.setText(count + " s");
                    if (count == 0) {
                        checkCode.setText(getString(R.string.again_get_code));
                        checkCode.setClickable(true);
                    }
                }

            }
        });

    }
}
