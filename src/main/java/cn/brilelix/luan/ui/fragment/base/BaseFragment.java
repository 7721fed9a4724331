/*
 * Base fragment whose helpers forward navigation, fragment switching, progress dialogs, toasts,
 * click checks and the picture setting to the hosting activity, cast to BaseActivity. Every such
 * helper except isShowPic casts without a check, so the activity passed in must be a BaseActivity.
 * It records destruction in isDestroy and dismisses the progress dialog on destroy while still
 * attached.
 */
package cn.brilelix.luan.ui.fragment.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import cn.brilelix.luan.ui.activity.base.BaseActivity;

import java.util.Map;

/**
 * Fragment基类
 */
public class BaseFragment extends Fragment {
    /**
     * Set to true in onDestroy; subclasses check it so that late UI-thread callbacks do not touch
     * views.
     */
    protected boolean isDestroy;

    protected void openActivity(Class<?> cls, FragmentActivity mContext) {
        ((BaseActivity) mContext).openActivity(cls);
    }

    /**
     * 跳转Activity,并携带参数
     *
     * @param cls     目标Activity
     * @param mContext 当前Activity
     * @param mapData 参数
     */
    protected void openActivity(Class<?> cls, FragmentActivity mContext,
                                Map<String, Object> mapData) {
        ((BaseActivity) mContext).openActivity(cls, mapData);
    }

    /**
     * 跳转Activity,并携带参数
     *
     * @param cls     目标Activity
     * @param mContext 当前Activity
     * @param key     key信息
     * @param objData 指定参数
     */
    protected void openActivity(Class<?> cls, FragmentActivity mContext,
                                String key, Object objData) {
        ((BaseActivity) mContext).openActivity(cls, key, objData);
    }


    /**
     * Returns whatever int the activity's showFragment returns for the given container and tag.
     */
    protected int showFragment(int containerViewId, FragmentActivity mContext,
                               Fragment fragment, String tag) {
        return ((BaseActivity) mContext)
                .showFragment(containerViewId, fragment, tag);
    }

    protected int showFragmentCanBackStack(int containerViewId,
                                           FragmentActivity mContext, Fragment fragment, String tag) {
        return ((BaseActivity) mContext).showFragmentCanBackStack(
                containerViewId, fragment, tag);
    }

    protected void popBackStack(FragmentActivity mContext) {
        ((BaseActivity) mContext).popBackStack();
    }




    protected void setBackground(int background) {
        // getView() is null before onCreateView and after onDestroyView, so this may only be
        // called while the view exists.
        getView().setBackgroundResource(background);
    }

    protected boolean isShowPic(FragmentActivity mContext) {
        if (mContext == null) {
            // With no activity available, the answer defaults to showing pictures.
            return true;
        }
        return ((BaseActivity) mContext).isShowPic();
    }

    protected void showToastInUI(FragmentActivity mContext, Object object) {
        ((BaseActivity) mContext).showToastInUI(object);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroy = true;
        // getActivity() is null once the fragment is detached, so the dialog is dismissed only
        // while an activity is still present.
        if (getActivity() != null)
            dismissProgressDialog(getActivity());
    }

    protected void showProgressDialog(FragmentActivity mContext, int titleId,
                                      int msgId) {
        ((BaseActivity) mContext).showProgressDialog(titleId, msgId);
    }

    protected void dismissProgressDialog(FragmentActivity mContext) {
        ((BaseActivity) mContext).dismissProgressDialog();
    }

    protected boolean hasClick(FragmentActivity mContext) {
        return ((BaseActivity) mContext).hasClick();
    }

    protected void showView(View view, int mVisibility) {
        // Skips null views and avoids calling setVisibility when the view is already in the
        // requested state.
        if (view == null || view.getVisibility() == mVisibility) return;
        view.setVisibility(mVisibility);
    }


}
