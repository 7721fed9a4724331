/*
 * Changes the user's phone number behind an SMS code. The getCode button checks the number format
 * and has a background request send a code; after a successful send the button stays unclickable
 * while TimerHelper counts down, and onRunningTimer shows the seconds left and re-enables it at
 * zero. Submit checks the number, that it differs from the current phone, and the code format,
 * then posts memberId, phone and smsCode to saveMember in the background. handleData parses the
 * reply on the UI thread and saves the returned user through the UserServer opened in setViews and
 * closed in onDestroy.
 */
package cn.brilelix.luan.ui.fragment.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.brilelix.luan.R;
import cn.brilelix.luan.application.App;
import cn.brilelix.luan.data.model.User;
import cn.brilelix.luan.data.server.UserServer;
import cn.brilelix.luan.net.util.NetHelper;
import cn.brilelix.luan.ui.fragment.base.BaseFragment;
import cn.brilelix.luan.util.CheckValidity;
import cn.brilelix.luan.util.Loger;
import cn.brilelix.luan.util.TimerHelper;

import com.google.gson.Gson;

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

@EFragment(R.layout.fragment_userinfo_phone)
public class UserInfoPhoneFragment extends BaseFragment implements TimerHelper.TimerListener {


    public static final String TAG = UserInfoPhoneFragment.class.getName();


    /**
     * Current phone number; submit rejects an unchanged entry by comparing against it, so it must
     * not be null.
     */
    @FragmentArg
    String userPhone;

    @FragmentArg
    String name;

    @FragmentArg
    int id;


    @ViewById
    Button getCode;

    @ViewById
    EditText phone;

    @ViewById
    EditText code;


    private TimerHelper mTimerHelper;


    private UserServer userServer;


    @AfterViews
    void setViews() {

        // The timer is created and this fragment registered as its listener here, before any code
        // request can start it.
        mTimerHelper = new TimerHelper();

        mTimerHelper.addTimerListener(this);

        userServer = new UserServer();

    }


    @Click(R.id.submit)
    void submit(View view) {
        checkPhoneAndCode();


    }

    private void checkPhoneAndCode() {

        // Checks run in order and stop at the first failure: number format, then sameness with the
        // current phone, then code format.
        if (!CheckValidity.isMobile(phone.getText().toString().trim())) {

            showToastInUI(getActivity(), R.string.phone_format_wrong);

            return;

        }

        if (userPhone.equals(phone.getText().toString().trim())) {

            showToastInUI(getActivity(), R.string.phone_same);

            return;

        }

        if (!CheckValidity.isCode(code.getText().toString().trim())) {

            showToastInUI(getActivity(), R.string.code_wrong);

            return;

        }


        showProgressDialog(getActivity(), R.string.please_wait, R.string.submiting);

        subData();


    }

    /**
     * Bound by its method name to the getCode button; only the number format is checked here, not
     * whether it differs from the current phone.
     */
    @Click()
    void getCode(View view) {

        if (!CheckValidity.isMobile(phone.getText().toString().trim())) {

            showToastInUI(getActivity(), R.string.phone_format_wrong);

            return;

        }

        startSendMsg();

    }


    @Background
    void startSendMsg() {


        Map<String, Object> params = new HashMap<>();

        params.put("siteId", 6789941L);

        params.put("phone", phone.getText().toString().trim());

        // The code request also carries the name and member id passed in as fragment arguments.
        params.put("mname", name);

        params.put("memberId", id);

        // sendMessage returns a status string that handleCode compares against NetHelper's OK,
        // ERROR and EMPTY constants.
        String result = NetHelper.sendMessage(params);

        handleCode(result);

    }


    @UiThread
    void handleCode(String res) {

        dismissProgressDialog(getActivity());

        if (isDestroy) return;

        // The button is disabled only after a successful send; any failure leaves it clickable so
        // the user can retry.
        getCode.setClickable(!NetHelper.OK.equals(res));

        if (NetHelper.OK.equals(res)) {

            // Counts down from 5 * 60 = 300 seconds; each tick reaches onRunningTimer.
            mTimerHelper.start(5 * 60);

            showToastInUI(getActivity(), R.string.send_smg_success);

        } else if (NetHelper.ERROR.equals(res) || NetHelper.EMPTY.equals(res)) {

            showToastInUI(getActivity(), R.string.send_smg_wrong);

        } else {

            // Any other result is shown to the user as the failure message itself.
            showToastInUI(getActivity(), res);

        }


    }


    @Background
    void subData() {

        Map<String, Object> params = new HashMap<>();

        params.put("memberId", id);

        params.put("phone", phone.getText().toString().trim());

        params.put("smsCode", code.getText().toString().trim());

        // An empty reply closes the dialog and reports a server error without reaching handleData.
        String result = NetHelper.postByFieldMap("http://www.portal.example/mobile/saveMember", App.mRetrofit, params);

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

            // Same status rule as the name screen: a non-zero status is success, while 0 or a
            // missing status shows desc.
            if (!"0".equals("" + json.optInt("status"))) {

                String dataStr = json.optString("data");

                if (!TextUtils.isEmpty(dataStr)) {

                    User user = new Gson().fromJson(dataStr, User.class);

                    user.setHeadImgPath(null);

                    userServer.addUserToRealm(user);
                }


                showToastInUI(getActivity(), R.string.modify_success);


                getActivity().onBackPressed();


            } else {

                showToastInUI(getActivity(), json.optString("desc"));

            }


        } catch (JSONException e) {


            Loger.e("json parse error-->>" + e.getMessage());


        }


    }


    @Override
    public void onDestroy() {

        userServer.closeRealm();

        super.onDestroy();
    }

    /**
     * Called by TimerHelper with the seconds left; returns early once the fragment has no
     * activity.
     */
    @Override
    public void onRunningTimer(final long count) {

        if (getActivity() == null) return;

        // Posting to the UI thread lets the button be updated whatever thread the timer calls
        // from; the null check on getCode covers views that are gone.
        getActivity().runOnUiThread(new Runnable() {


            @Override
            public void run() {


                if (getCode != null) {


                    getCode.setText(count + " s");

                    // At zero the seconds label is replaced by the retry text and the button
                    // re-enabled, undoing the lock set in handleCode.
                    if (count == 0) {

                        getCode.setText(getString(R.string.again_get_code));

                        getCode.setClickable(true);

                    }
                }

            }
        });

    }


}
