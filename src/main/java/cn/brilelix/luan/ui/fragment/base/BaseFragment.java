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
    protected boolean isDestroy;

    protected void openActivity(Class<?> cls, FragmentActivity mContext) {
        ((BaseActivity) mContext).openActivity(cls);
    }

    /**
     * 跳转Activity,并携带参数
     *
     * @param cls     目标Activity
     * @param mCache  mContext
     * @param mapData 参数
     */
    protected void openActivity(Class<?> cls, FragmentActivity mCache,
                                Map<String, Object> mapData) {
        ((BaseActivity) mCache).openActivity(cls, mapData);
    }

    /**
     * 跳转Activity,并携带参数
     *
     * @param cls     目标Activity
     * @param mCache  mContext
     * @param key     key信息
     * @param objData 指定参数
     */
    protected void openActivity(Class<?> cls, FragmentActivity mCache,
                                String key, Object objData) {
        ((BaseActivity) mCache).openActivity(cls, key, objData);
    }


    protected int showFragment(int containerViewId, FragmentActivity mCache,
                               Fragment fragment, String tag) {
        return ((BaseActivity) mCache)
                .showFragment(containerViewId, fragment, tag);
    }

    protected int showFragmentCanBackStack(int containerViewId,
                                           FragmentActivity mCache, Fragment fragment, String tag) {
        return ((BaseActivity) mCache).showFragmentCanBackStack(
                containerViewId, fragment, tag);
    }

    protected void popBackStack(FragmentActivity mCache) {
        ((BaseActivity) mCache).popBackStack();
    }




    protected void setBackground(int background) {
        getView().setBackgroundResource(background);
    }

    protected boolean isShowPic(FragmentActivity mCache) {
        if (mCache == null) {
            return true;
        }
        return ((BaseActivity) mCache).isShowPic();
    }

    protected void showToastInUI(FragmentActivity mCache, Object object) {
        ((BaseActivity) mCache).showToastInUI(object);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroy = true;
        if (getActivity() != null)
            dismissProgressDialog(getActivity());
    }

    protected void showProgressDialog(FragmentActivity mCache, int msgId,
                                      int timeOut) {
        ((BaseActivity) mCache).showProgressDialog(msgId, timeOut);
    }

    protected void dismissProgressDialog(FragmentActivity mCache) {
        ((BaseActivity) mCache).dismissProgressDialog();
    }

    protected boolean hasClick(FragmentActivity mCache) {
        return ((BaseActivity) mCache).hasClick();
    }

    protected void showView(View view, int mVisibility) {
        if (view == null || view.getVisibility() == mVisibility) return;
        view.setVisibility(mVisibility);
    }


}
