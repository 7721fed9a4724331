/*
 * First step of password recovery. The user enters an account id, which is looked up on the server
 * on a background thread. On the main thread, the reply decides whether to move on to the
 * security-question step or show the server's message. The found user's question and numeric id go
 * to the next fragment as bundle arguments, and that fragment is pushed onto the back stack in the
 * container.
 */
package cn.brilelix.luan.ui.fragment.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.brilelix.luan.R;
import cn.brilelix.luan.application.App;
import cn.brilelix.luan.data.model.User;
import cn.brilelix.luan.net.util.NetHelper;
import cn.brilelix.luan.ui.fragment.base.BaseFragment;
import cn.brilelix.luan.util.Loger;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_findpsd)
public class FindPsdFragment extends BaseFragment {

    public static final String TAG = FindPsdFragment.class.getName();

    @ViewById
    EditText uid;

    @Click(R.id.next)
    void next(View view) {
        // Trimmed, so an entry made only of spaces counts as empty and is rejected before any
        // dialog appears.
        String id = uid.getText().toString().trim();

        if (TextUtils.isEmpty(id)) {
            showToastInUI(getActivity(), R.string.uid_not_null);
            return;
        }

        showProgressDialog(getActivity(), R.string.please_wait, R.string.getting_userinfo);

        getData(id);
    }

    @Background
    void getData(String uid) {

        // siteId is a fixed value sent with every lookup, alongside the entered uid.
        Map<String, Object> parm = new HashMap<>();
        parm.put("siteId", 6789941L);
        parm.put("uid", uid);

        String result = NetHelper.getByFieldMap("http://www.portal.example/mobile/getMemberVO", App.mRetrofit, parm);

        // An empty reply ends the flow here, so this path must dismiss the dialog itself because
        // handleData, which normally does it, is never reached.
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

        // The dialog is dismissed before this check, so it never lingers even when the reply is
        // dropped for a destroyed fragment.
        if (isDestroy) return;

        try {
            JSONObject object = new JSONObject(result);

            // any non-zero status means the lookup succeeded
            String status = "" + object.optInt("status");
            // optInt yields 0 for a missing or non-numeric status, which sends such replies to the
            // error branch. For example, {"status":1,...} becomes "1" and proceeds.
            if (!"0".equals(status)) {
                String data = object.optString("data");

                // A success reply without data stops here with no toast and no navigation.
                if (!TextUtils.isEmpty(data)) {
                    User user = new Gson().fromJson(data, User.class);

                    FindPsdQuestionFragment findPsdQuestionFragment = new FindPsdQuestionFragment_();
                    Bundle args = new Bundle();
                    // The question step receives the user's question and id only through these two
                    // bundle keys.
                    args.putString("_question", user.getQuestion());
                    args.putInt("_id", user.getId());
                    Loger.d(args);
                    findPsdQuestionFragment.setArguments(args);

                    showFragmentCanBackStack(R.id.container, getActivity(), findPsdQuestionFragment, FindPsdQuestionFragment.TAG);
                }
            } else {
                String msg = object.optString("desc");
                showToastInUI(getActivity(), msg);
            }

        } catch (JSONException e) {
            // Malformed JSON is only logged; the dialog is already gone and the user sees no
            // message.
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }
}
