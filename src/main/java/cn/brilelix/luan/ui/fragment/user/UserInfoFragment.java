/*
 * Shows the stored user's id, name, sex and phone, opens sub-screens for editing them, and logs
 * the user out. setViews loads the user record through a UserServer once the views are bound, and
 * the click handlers pass that record's fields as arguments to the sex, name and password
 * fragments. The sex fragment reports back through onSexChangeListener. Logout sends a request on
 * a background thread; then handleData, on the UI thread, deletes the stored user and finishes the
 * activity on success. The UserServer created in setViews is closed in onDestroy.
 */
package cn.brilelix.luan.ui.fragment.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.brilelix.luan.R;
import cn.brilelix.luan.application.App;
import cn.brilelix.luan.data.model.User;
import cn.brilelix.luan.data.server.UserServer;
import cn.brilelix.luan.net.util.NetHelper;
import cn.brilelix.luan.ui.fragment.base.BaseFragment;
import cn.brilelix.luan.util.Loger;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_userinfo)
public class UserInfoFragment extends BaseFragment implements UserInfoSexFragment.SexChangeListener {

    public static final String TAG = UserInfoFragment.class.getName();
    @ViewById
    TextView userId;
    @ViewById
    TextView name;
    @ViewById
    TextView sex;
    @ViewById
    TextView phone;
    @ViewById
    FrameLayout container;

    /**
     * Created in setViews and shared with handleData, which deletes through it, and with
     * onDestroy, which closes its Realm.
     */
    private UserServer userServer;
    /**
     * Read once in setViews; the click handlers take their arguments from it.
     */
    private User user;

    @AfterViews
    void setViews() {
        userServer = new UserServer();
        user = userServer.queryUserFromRealm();
        userId.setText(user.getUid());
        name.setText(user.getName());
        // Sex code 1 shows male and any other value shows female, the same rule that
        // onSexChangeListener applies.
        sex.setText(getText(1 == user.getSex() ? R.string.male : R.string.female));
        phone.setText(user.getPhone());
    }

    @Click(R.id.sexRy)
    void sexRy() {
        UserInfoSexFragment sexFragment = new UserInfoSexFragment_();
        Bundle bundle = new Bundle();
        bundle.putInt("sex", user.getSex());
        bundle.putInt("id", user.getId());
        sexFragment.setArguments(bundle);
        // Registers this fragment to receive the new sex, so the label can change without
        // reloading the user.
        sexFragment.setmSexChangeListener(this);
        // Unlike the name and password screens, this one goes into sexContainer rather than
        // container.
        showFragmentCanBackStack(R.id.sexContainer, getActivity(), sexFragment, UserInfoSexFragment.TAG);
    }

    @Click(R.id.nameRy)
    void nameRy() {
        UserInfoNameFragment nameFragment = new UserInfoNameFragment_();
        Bundle bundle = new Bundle();
        bundle.putString("name", user.getName());
        bundle.putInt("id", user.getId());
        nameFragment.setArguments(bundle);
        showFragmentCanBackStack(R.id.container, getActivity(), nameFragment, UserInfoNameFragment.TAG);
    }

    @Click(R.id.phoneRy)
    void phoneRy() {

    }

    @Click(R.id.pwdRy)
    void pwdRy() {
        UserInfoPwdFragment pwdFragment = new UserInfoPwdFragment_();
        Bundle bundle = new Bundle();

        bundle.putInt("id", user.getId());
        pwdFragment.setArguments(bundle);
        showFragmentCanBackStack(R.id.container, getActivity(), pwdFragment, UserInfoPwdFragment.TAG);
    }

    @Click(R.id.logout)
    void logout() {
        showProgressDialog(getActivity(), R.string.please_wait, R.string.logoffing);
        logoff();
    }

    @Background
    void logoff() {
        String res = NetHelper.getNoField("https://portal.example/mobile/logout", App.mRetrofit);
        // A null or empty response dismisses the dialog and shows a server error toast, so
        // handleData always receives text.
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
        // The dialog is dismissed before the destroyed check, so it does not remain once the
        // fragment is gone.
        if (isDestroy) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(servData);
            String status = "" + jsonObject.optInt("status");
            // optInt gives 0 for a missing or non-numeric status, which shows desc; a nonzero
            // status, such as 1, deletes the stored user and closes the activity.
            if (!"0".equals(status)) {
                userServer.deleUserFromRealm();
                getActivity().finish();
            }else {
                showToastInUI(getActivity() ,jsonObject.optString("desc"));
            }

        } catch (JSONException e) {
            // A malformed reply is only logged: the stored user is kept and no message is shown.
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        // Closes the Realm held by userServer before the superclass teardown.
        userServer.closeRealm();
        super.onDestroy();
    }

    @Override
    public void onSexChangeListener(int sex) {
        // Called by the sex fragment, using the same rule as setViews, where 1 means male.
        this.sex.setText(getText(1 == sex ? R.string.male : R.string.female));
    }
}
