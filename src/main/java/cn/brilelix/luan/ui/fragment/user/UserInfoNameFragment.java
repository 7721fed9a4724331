/*
 * Lets the user edit their display name: the field starts with the passed-in name, the save menu
 * item checks the trimmed text, and a background call posts memberId and name to the saveMember
 * endpoint. The reply comes back to handleData on the UI thread, which on success stores the
 * returned user through UserServer and navigates back. The UserServer created in setViews is used
 * by handleData and closed in onDestroy, so setViews has to run before either.
 */
package cn.brilelix.luan.ui.fragment.user;

import android.text.TextUtils;
import android.widget.EditText;

import cn.brilelix.luan.R;
import cn.brilelix.luan.application.App;
import cn.brilelix.luan.data.model.User;
import cn.brilelix.luan.data.server.UserServer;
import cn.brilelix.luan.net.util.NetHelper;
import cn.brilelix.luan.ui.fragment.base.BaseFragment;
import cn.brilelix.luan.util.Loger;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_userinfo_name)
@OptionsMenu(R.menu.user_info_save)
public class UserInfoNameFragment extends BaseFragment {


    public static final String TAG = UserInfoNameFragment.class.getName();


    /**
     * Current name as passed in; it prefills the field and checkName calls equals on it, so it
     * must not be null.
     */
    @FragmentArg
    String name;

    /**
     * Member id sent as memberId with the save request.
     */
    @FragmentArg
    int id;

    @ViewById
    EditText userName;

    private UserServer userServer;


    @AfterViews
    void setViews() {

        userServer = new UserServer();
        userName.setText(name);
    }

    @Click(R.id.delete)
    void delete() {

        userName.setText("");

    }


    @OptionsItem(R.id.save)
    boolean save() {

        checkName();

        // Returns false after starting the check, so the menu selection is reported as not
        // handled; the save itself finishes asynchronously.
        return false;
    }


    private void checkName() {

        // Whitespace-only input such as "   " trims to empty and is rejected before any request is
        // made.
        if (TextUtils.isEmpty(userName.getText().toString().trim())) {

            showToastInUI(getActivity(), R.string.username_not_null);

            return;
        }

        // Comparison uses the trimmed text: with name "Tom", an entry of " Tom " counts as
        // unchanged and nothing is sent.
        if (name.equals(userName.getText().toString().trim())) {

            showToastInUI(getActivity(), R.string.name_same);

            return;

        }


        // The dialog opened here is closed by subData on an empty reply, otherwise first thing in
        // handleData.
        showProgressDialog(getActivity(), R.string.please_wait, R.string.submiting);

        subData();


    }


    /**
     * Runs off the UI thread; an empty result is treated as a server failure and handleData is not
     * called.
     */
    @Background
    void subData() {

        Map<String, Object> params = new HashMap<>();

        params.put("memberId", id);

        params.put("name", userName.getText().toString().trim());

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

        // The dialog is closed before this check; once the inherited isDestroy flag is set, views
        // and activity are left untouched.
        if (isDestroy) return;

        try {


            JSONObject json = new JSONObject(servData);

            // optInt yields 0 for a missing or non-numeric status, so only a non-zero status
            // counts as success and anything else shows the server's desc text.
            if (!"0".equals("" + json.optInt("status"))) {

                String dataStr = json.optString("data");

                if (!TextUtils.isEmpty(dataStr)) {

                    // The data field is parsed as a User, its head image path cleared, and the
                    // result passed to userServer; an empty data field skips storing but still
                    // reports success.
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


            // Malformed JSON is only logged; the dialog is already closed and no toast is shown.
            Loger.e("json parse error-->>" + e.getMessage());


        }


    }


    @Override
    public void onDestroy() {

        userServer.closeRealm();

        super.onDestroy();
    }
}
