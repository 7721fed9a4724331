/*
 * First step of password recovery. The user picks phone or security-question verification, and
 * next opens the matching step fragment on the back stack with the arguments that step needs. The
 * choice is held in _method: the radio group listener sets it and next reads it.
 */
package cn.brilelix.luan.ui.fragment.user;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.brilelix.luan.R;
import cn.brilelix.luan.ui.fragment.base.BaseFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

/**
 * 找回密码方式
 */

@EFragment(R.layout.fragment_findpsd_way)
public class FindPsdWayFragment extends BaseFragment {

    public static final String TAG = FindPsdWayFragment.class.getName();
    @FragmentArg
    int _id;
    @FragmentArg
    String _name;
    @ViewById
    RadioGroup method;
    @ViewById
    RadioButton phone;
    @FragmentArg
    String _phone;
    /**
     * 0 selects phone and 1 selects the security question; it starts at 0, so phone is the
     * default.
     */
    private int _method; //验证方式
    @FragmentArg
    String _question;

    @AfterViews
    void setViews() {
        // Runs before the listener is attached, so this initial check does not pass through
        // onCheckedChanged.
        phone.setChecked(_method == 0);
        method.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than phone selects the question path.
                if (checkedId == R.id.phone) {
                    _method = 0;
                } else {
                    _method = 1;
                }

            }
        });

    }


    @Click(R.id.next)
    void next(View view) {
        if (_method == 0) { //手机验证
            FindPsdPhoneFragment phoneFragment = new FindPsdPhoneFragment_();
            Bundle args = new Bundle();
            args.putString("_phone", _phone);
            args.putString("__name", _name);
            args.putInt("_id", _id);
            phoneFragment.setArguments(args);
            showFragmentCanBackStack(R.id.container, getActivity(), phoneFragment, FindPsdPhoneFragment.TAG);
        } else {
            // The question path passes only the id and the question text, the two values the
            // question step reads from its arguments.
            FindPsdQuestionFragment questionFragment = new FindPsdQuestionFragment_();
            Bundle args = new Bundle();
            args.putInt("_id", _id);
            args.putString("_question", _question);
            questionFragment.setArguments(args);
            showFragmentCanBackStack(R.id.container, getActivity(), questionFragment, FindPsdQuestionFragment.TAG);
        }
    }
}
