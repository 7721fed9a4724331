/*
 * Shows toasts through one shared Toast instance, so a new message replaces the current text
 * instead of queueing another toast.
 */
package cn.brilelix.luan.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 工具类，支持连续调用show更改Toast内容
 */

public class ToastUtils {
    /**
     * Created on first use with the application context, so this static field holds no activity.
     */
    public static Toast mToast;
    public static void showShort(Context context, String msg) {
        if (mToast == null) {
            mToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        } else {
            // The same Toast is updated in place, and the duration is reset on every call because
            // showLong may have changed it.
            mToast.setText(msg);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }
    public static void showShort(Context context, int resId) {
        if (mToast == null) {
            // Same reuse rule, with the text taken from a string resource id.
            mToast = Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(resId);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }
    public static void showLong(Context context, String msg) {
        if (mToast == null) {
            // Sets LENGTH_LONG, which a later short call switches back.
            mToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG);
        } else {
            mToast.setText(msg);
            mToast.setDuration(Toast.LENGTH_LONG);
        }
        mToast.show();
    }
}
