/*
 * Phone path of password recovery. It shows the phone number passed in, lets the user request an
 * SMS code, and checks the typed code with the server before moving to the new-password step.
 * Sending and checking each run on a background thread and report back on the main thread. The
 * get-code button is disabled while a send is pending. After a successful send it stays disabled
 * while a TimerHelper ticks, and each tick relabels the button until the count reaches zero. The
 * member id, phone and name arrive as fragment arguments, and the id is passed on to the password
 * step.
 */
package cn.brilelix.luan.ui.fragment.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.brilelix.luan.R;
import cn.brilelix.luan.application.App;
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
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_findpsd_phone)
public class FindPsdPhoneFragment extends BaseFragment implements TimerHelper.TimerListener {

    public static final String TAG = FindPsdPhoneFragment.class.getName();

    /**
     * Created in setViews and stopped in onDestroy. It stays null until the views exist, which is
     * why onDestroy checks it.
     */
    private TimerHelper mTimerHelper;

    @ViewById
    TextView phone;
    @ViewById
    Button getCode;
    @ViewById
    EditText code;

    @FragmentArg
    int _id;
    @FragmentArg
    String _phone;
    @FragmentArg
    String _name;

    @AfterViews
    void setViews() {

        // A new timer is made each time the views are set up, with this fragment registered as its
        // tick listener.
        mTimerHelper = new TimerHelper();
        mTimerHelper.addTimerListener(this);

        phone.setText(_phone);
    }

    @Click(R.id.next)
    void next(View view) {

        checkPhone();

    }

    @Click(R.id.getCode)
    void getCode(View view) {

        // Disabled before the request so repeated taps cannot fire several sends; handleCode
        // decides whether the button becomes clickable again.
        getCode.setClickable(false);
        showProgressDialog(getActivity(), R.string.please_wait, R.string.get_code);
        startSendMsg();
    }

    @Background
    void startSendMsg() {
        Map<String, Object> params = new HashMap<>();
        params.put("siteId", 6789941L);
        params.put("phone", _phone);
        params.put("mname", _name);
        params.put("memberId", _id);

        String result = NetHelper.sendMessage(params);

        // There is no empty-result check here, because handleCode itself sorts the reply into OK,
        // the ERROR/EMPTY markers or a message to show.
        handleCode(result);
    }

    @UiThread
    void handleCode(String result) {
        dismissProgressDialog(getActivity());

        if (isDestroy) return;

        // The button stays disabled only after a successful send; any other reply re-enables it at
        // once so the user can retry.
        getCode.setClickable(!NetHelper.OK.equals(result));

        if (NetHelper.OK.equals(result)) {
            // count down before another code can be requested
            mTimerHelper.start(300);

            showToastInUI(getActivity(), R.string.send_smg_success);

        } else if (NetHelper.ERROR.equals(result) || NetHelper.EMPTY.equals(result)) {
            // The known failure markers get a generic text; any other reply string is shown to the
            // user as it is.
            showToastInUI(getActivity(), R.string.send_smg_wrong);
        } else {
            showToastInUI(getActivity(), result);
        }

    }

    private void checkPhone() {

        String checkCode = code.getText().toString().trim();

        // An invalid code shows a toast and returns before any dialog or request.
        if (!CheckValidity.isCode(checkCode)) {
            showToastInUI(getActivity(), R.string.code_not_null);
            return;
        }

        showProgressDialog(getActivity(), R.string.please_wait, R.string.checking);

        subData();

    }

    @Background
    void subData() {
        Map<String, Object> parm = new HashMap<>();
        parm.put("phone", _phone);
        parm.put("smsCode", code.getText().toString().trim());

        String result = NetHelper.getByFieldMap("http://www.portal.example/mobile/checkPhoneCode", App.mRetrofit, parm);

        // An empty reply skips handleData, so the dialog is dismissed here instead.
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

            // any non-zero status means the code was accepted
            String status = "" + object.optInt("status");
            // As in the lookup step, a missing status reads as 0 and lands in the error branch. On
            // success only the member id is carried forward.
            if (!"0".equals(status)) {
                FindPsdPwdFragment findPsdPwdFragment = new FindPsdPwdFragment_();
                Bundle args = new Bundle();
                // "_id" is the name of FindPsdPwdFragment's @FragmentArg field, which
                // AndroidAnnotations uses as the default argument key.
                args.putInt("_id", _id);
                findPsdPwdFragment.setArguments(args);
                showFragmentCanBackStack(R.id.container, getActivity(), findPsdPwdFragment, FindPsdPwdFragment.TAG);

            } else {
                String msg = object.optString("desc");
                showToastInUI(getActivity(), msg);
            }

        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check covers the case where the views were never set up, so no timer was created.
        if (mTimerHelper != null)
            mTimerHelper.finish();
    }

    @Override
    public void onRunningTimer(final long count) {

        // Ticks that arrive after the fragment is detached are dropped, since there is no activity
        // to post to.
        if (getActivity() == null) return;

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // getCode is null once the view has been destroyed, so ticks in that window skip
                // the label update.
                if (getCode != null) {
                    getCode.setText(count + " s");

                    // Every tick shows its count, so a count of 5 shows "5 s". Only a count of 0
                    // swaps in the retry text and re-enables the button.
                    if (count == 0) {
                        getCode.setText(getString(R.string.again_get_code));
                        getCode.setClickable(true);
                    }
                }
            }
        });
    }
}
