/*
 * Common base for the app's activities. It provides toolbar setup with a back arrow, back-key
 * handling that a web page can intercept, typed intent extras from a map, and fragment
 * replacement. It also offers toasts and a progress dialog posted to the UI thread, plus a
 * one-second click debounce. isDestroy is set in onDestroy and read by the dialog code and by
 * subclasses to skip UI work that arrives after the screen is gone. hasClick keeps a single
 * lastClickTime, so every caller on the same activity shares one debounce window.
 */
package cn.brilelix.luan.ui.activity.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;

import cn.brilelix.luan.util.Prefs_;
import cn.brilelix.luan.util.ToastUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Activity基类
 */
public class BaseActivity extends AppCompatActivity {

    private static final long CLICK_INTERVAL = 1000;

    protected boolean isDestroy;
    protected WebBackListener mWebBackListener;

    private ProgressDialog mProgressDialog;
    /**
     * Starts one interval in the past so the first hasClick call passes even while uptime is still
     * under a second.
     */
    private long lastClickTime = -CLICK_INTERVAL;

    /**
     * 返回键先交给网页处理
     */
    public interface WebBackListener {
        boolean onWebBackListener();
    }

    public void setWebBackListener(WebBackListener webBackListener) {
        this.mWebBackListener = webBackListener;
    }

    @Override
    public void onBackPressed() {
        // A listener that returns true has consumed the back key, and the activity stays open;
        // otherwise normal back handling runs.
        if (mWebBackListener != null && mWebBackListener.onWebBackListener()) {
            return;
        }
        super.onBackPressed();
    }

    protected void setToolBar(Toolbar toolbar) {
        setToolBar(toolbar, "");
    }

    protected void setToolBar(Toolbar toolbar, int titleId) {
        setToolBar(toolbar, getString(titleId));
    }

    protected void setToolBar(Toolbar toolbar, String title) {
        toolbar.setTitle(title);
        // Must come before getSupportActionBar, which returns non-null only once a toolbar has
        // been set as the action bar.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow goes through onBackPressed, so the web back listener sees it too.
                onBackPressed();
            }
        });
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    /**
     * 跳转Activity,并携带参数
     *
     * @param cls     目标Activity
     * @param mapData 参数
     */
    public void openActivity(Class<?> cls, Map<String, Object> mapData) {
        Intent intent = new Intent(this, cls);
        if (mapData != null) {
            for (Map.Entry<String, Object> entry : mapData.entrySet()) {
                // Each value is converted by putExtra; null values and values of unsupported types
                // are silently skipped.
                putExtra(intent, entry.getKey(), entry.getValue());
            }
        }
        startActivity(intent);
    }

    public void openActivity(Class<?> cls, String key, Object value) {
        Map<String, Object> mapData = new HashMap<>();
        mapData.put(key, value);
        openActivity(cls, mapData);
    }

    private void putExtra(Intent intent, String key, Object value) {
        // The boxed primitives are tested before Serializable because Integer, Long and Boolean
        // are also Serializable. This order stores them as typed int, long and boolean extras,
        // e.g. 5 can be read back with getIntExtra.
        if (value instanceof String) {
            intent.putExtra(key, (String) value);
        } else if (value instanceof Integer) {
            intent.putExtra(key, (int) (Integer) value);
        } else if (value instanceof Long) {
            intent.putExtra(key, (long) (Long) value);
        } else if (value instanceof Boolean) {
            intent.putExtra(key, (boolean) (Boolean) value);
        } else if (value instanceof Parcelable) {
            intent.putExtra(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            intent.putExtra(key, (Serializable) value);
        }
    }

    public int showFragment(int containerViewId, Fragment fragment, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(containerViewId, fragment, tag);
        // Returns the commit id. commit throws IllegalStateException if it is called after the
        // activity's state has been saved.
        return transaction.commit();
    }

    public int showFragmentCanBackStack(int containerViewId, Fragment fragment, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(containerViewId, fragment, tag);
        // The tag names the back-stack entry, so back or popBackStack restores the previous
        // fragment.
        transaction.addToBackStack(tag);
        return transaction.commit();
    }

    public void popBackStack() {
        getSupportFragmentManager().popBackStack();
    }

    public boolean isShowPic() {
        // Reads the preference fresh on each call rather than caching it.
        return new Prefs_(this).showPicture().get();
    }

    /**
     * 在UI线程中显示Toast
     *
     * @param object String或字符串资源id
     */
    public void showToastInUI(final Object object) {
        // Can be called from any thread; the toast itself is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An Integer is taken as a string resource id. Anything else, including null, is
                // shown through String.valueOf, so null shows as the text null.
                if (object instanceof Integer) {
                    ToastUtils.showShort(BaseActivity.this, (Integer) object);
                } else {
                    ToastUtils.showShort(BaseActivity.this, String.valueOf(object));
                }
            }
        });
    }

    public void showProgressDialog(final int titleId, final int msgId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A request posted after onDestroy is dropped rather than shown on a finished
                // activity.
                if (isDestroy) {
                    return;
                }
                // Created once and reused across calls, with only the title and message changing;
                // the user cannot cancel it.
                if (mProgressDialog == null) {
                    mProgressDialog = new ProgressDialog(BaseActivity.this);
                    mProgressDialog.setCancelable(false);
                }
                mProgressDialog.setTitle(titleId);
                mProgressDialog.setMessage(getString(msgId));
                mProgressDialog.show();
            }
        });
    }

    public void dismissProgressDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        });
    }

    /**
     * 防止重复点击
     *
     * @return 距上次点击不足1秒时返回true
     */
    public boolean hasClick() {
        long now = SystemClock.uptimeMillis();
        // E.g. after a click accepted at 5000 ms, a call at 5600 returns true without moving
        // lastClickTime. A call at 6100 returns false and becomes the new reference.
        if (now - lastClickTime < CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    protected View inflateView(int layoutId) {
        // With a null parent, the layout params declared on the root in XML are not applied.
        return LayoutInflater.from(this).inflate(layoutId, null);
    }

    protected void showView(View view, int visibility) {
        // No-op for a null view or one already in the requested state.
        if (view == null || view.getVisibility() == visibility) return;
        view.setVisibility(visibility);
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy so work posted afterwards can see it; the dialog is dismissed
        // here so it does not outlive the activity.
        isDestroy = true;
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }
}
