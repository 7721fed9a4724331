/*
 * Edits a member's sex, with 1 as male and 0 as female, and saves the change through a server
 * request. setViews copies the sex argument into _sex and keeps _sex in step with the radio group.
 * Submitting with the choice unchanged just goes back. Otherwise it shows a progress dialog, and
 * subData posts memberId and sex off the UI thread, then passes the reply to handleData. On an
 * accepted reply the local user record is updated, the optional listener is told, and the screen
 * goes back. The userServer created in setViews is closed in onDestroy.
 */
package cn.brilelix.luan.ui.fragment.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.brilelix.luan.R;
import cn.brilelix.luan.application.App;
import cn.brilelix.luan.data.server.UserServer;
import cn.brilelix.luan.net.util.NetHelper;
import cn.brilelix.luan.ui.fragment.base.BaseFragment;
import cn.brilelix.luan.util.Loger;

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

@EFragment(R.layout.fragment_userinfo_sex)
public class UserInfoSexFragment extends BaseFragment {
    public final static String TAG = UserInfoSexFragment.class.getName();

    @ViewById
    RadioGroup sexRg;
    @ViewById
    RadioButton male;
    @ViewById
    RadioButton female;

    @FragmentArg
    int  id;
    /**
     * Starting value; submitting compares _sex against it to detect a change.
     */
    @FragmentArg
    int  sex;

    private UserServer userServer;
    /**
     * Pending choice; starts equal to sex and is rewritten on every radio change.
     */
    private int _sex;

    private SexChangeListener     mSexChangeListener;

    public void setmSexChangeListener(SexChangeListener mSexChangeListener) {
        this.mSexChangeListener = mSexChangeListener;
    }

    @AfterViews
    void setViews(){
        userServer = new UserServer();
        _sex = sex;
        // For example, sex 1 checks male; a value such as 2 checks neither button, and _sex stays
        // 2 until the user picks one.
        male.setChecked(sex == 1);
        female.setChecked(sex == 0);
        sexRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than male maps to 0, including -1 when the group is
                // cleared.
                _sex = checkedId == R.id.male ? 1 : 0;
            }
        });
    }

    @Click(R.id.blank)
    void blank(View v){
            getActivity().onBackPressed();
    }
    @Click(R.id.submit)
    void submit(View v){
            checkSex();
    }

    private void checkSex() {
        // An unchanged choice skips the network request entirely.
        if (_sex==sex){
            getActivity().onBackPressed();return;
        }
            showProgressDialog(getActivity(), R.string.please_wait, R.string.submiting);
            subData();
    }

    @Background
    void subData() {
        Map<String,Object> map = new HashMap<>();
        map.put("memberId",id);
        map.put("sex",_sex);
        String result = NetHelper.postByFieldMap("http://www.luan.gov.cn/mobile/saveMember", App.mRetrofit,map);
        // On a null or empty reply, handleData is never reached, so the dialog has to be dismissed
        // on this path.
        if (TextUtils.isEmpty(result)) {
            dismissProgressDialog(getActivity());
            showToastInUI(getActivity(), R.string.server_error);
            return;
        }
        handleData(result);
    }

    @UiThread
    void handleData(String servData) {
        // Dismissed before the isDestroy check, so the dialog is closed even if the fragment is
        // gone.
        dismissProgressDialog(getActivity());
        if (isDestroy) return;
        try {
            JSONObject json = new JSONObject(servData);
            // Any status other than 0 takes the update path. optInt yields 0 when status is
            // missing or not numeric, so such replies show desc, which is empty if absent.
            if (!"0".equals(json.optInt("status") + "")) {
                Map<String,Object> map = new HashMap<>();
                map.put("id",id);
                // Passes the setter name, the new value, its type and a map holding the member id.
                userServer.updateUser("setSex",_sex,int.class,map);
                showToastInUI(getActivity(), R.string.modify_success);
                // The listener is optional and is notified before the screen goes back.
                if (mSexChangeListener!=null)mSexChangeListener.onSexChangeListener(_sex);
                getActivity().onBackPressed();
            } else {
                showToastInUI(getActivity(), json.optString("desc"));
            }
        } catch (JSONException e) {
            // On a parse error the message is only logged; the dialog is already closed and the
            // fragment stays open.
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        userServer.closeRealm();
        super.onDestroy();
    }

    /**
     * Package-private, so only types in this package can implement it.
     */
    interface SexChangeListener{
        void onSexChangeListener(int sex);
    }
}
