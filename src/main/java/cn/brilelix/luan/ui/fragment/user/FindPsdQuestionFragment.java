/*
 * Recovers a password by security question. It shows the question passed in as an argument. On
 * next, it checks that an answer was typed, posts the answer and the member id from a background
 * thread, and then on the UI thread either opens the new-password screen or shows the server's
 * message. The progress dialog opened in checkAnswer is closed on each exit path: in subData on an
 * empty reply, otherwise in handleData.
 */
package cn.brilelix.luan.ui.fragment.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.brilelix.luan.R;
import cn.brilelix.luan.application.App;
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

/**
 * 找回密码方式1->question
 */
@EFragment(R.layout.fragment_findpsd_question)
public class FindPsdQuestionFragment extends BaseFragment {


    public static final String TAG = FindPsdQuestionFragment.class.getName();
    @FragmentArg
    int _id;
    @FragmentArg
    String _question;

    @ViewById
    EditText answer;
    @ViewById
    TextView question;


    @AfterViews
    void setViews() {
        question.setText(_question);
    }


    @Click(R.id.next)
    void next(View view) {
        checkAnswer();
    }

    /**
     * validate answer
     */
    private void checkAnswer() {
        // The answer is trimmed, so an answer of only spaces counts as empty and no request is
        // sent.
        String answerString = answer.getText().toString().trim();
        if (TextUtils.isEmpty(answerString)) {
            showToastInUI(getActivity(), R.string.answer_not_null);
            return;
        }
        showProgressDialog(getActivity(), R.string.please_wait, R.string.checking);
        subData();
    }


    @Background
    void subData() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("memberId", _id);
        // subData reads the answer field again rather than receiving the value checkAnswer already
        // validated.
        paramsMap.put("answer", answer.getText().toString().trim());
        String data = NetHelper.postByFieldMap("https://portal.example/mobile/checkQuestion", App.mRetrofit, paramsMap);
        // An empty reply counts as a server error, and handleData is not called, so the dialog has
        // to be closed here.
        if (TextUtils.isEmpty(data)) {
            dismissProgressDialog(getActivity());
            showToastInUI(getActivity(), R.string.server_error);
            return;
        }
        handleData(data);

    }

    @UiThread
    void handleData(String servData) {
        dismissProgressDialog(getActivity());
        // The dialog is closed first, so it cannot stay open when the fragment is already
        // destroyed and nothing else is touched.
        if (isDestroy) {
            return;
        }
        try {
            JSONObject json = new JSONObject(servData);
            int status = json.optInt("status");
            // optInt gives 0 when status is missing or not a number, so only status 0 or no status
            // shows the desc toast. Any other value, for example 1, opens the password fragment
            // with the same member id under "_id".
            if (!"0".equals(status + "")) {
                FindPsdPwdFragment pwdFragment = new FindPsdPwdFragment_();
                Bundle args = new Bundle();
                args.putInt("_id", _id);
                pwdFragment.setArguments(args);
                showFragmentCanBackStack(R.id.container, getActivity(), pwdFragment, FindPsdPwdFragment.TAG);
            } else {
                String desc = json.optString("desc");
                showToastInUI(getActivity(), desc);
            }
        } catch (JSONException e) {
            Loger.e("json parse error-->>" + e.getMessage());
        }
    }
}
