/*
 * Checks runtime permissions for an activity, and verifyPermission asks the system for them when
 * one is missing; the answer arrives in the activity's permission-result callback with
 * requestCode.
 */
package cn.brilelix.luan.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

/**
 * Permission
 */
public class PermissionUtil {
    /**
     * 授权方法
     *
     * @param permissions
     * @param requestCode
     */
    public static void verifyPermission(final Activity activity, final String[] permissions, final int requestCode) {
        // Each request passes the full array, not just the missing entry.
        for (int i = 0; i < permissions.length; i++) {
            int a = ActivityCompat.checkSelfPermission(activity, permissions[i]);
            if (a != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
            }

        }
    }

    /**
     * 是否有权限
     */
    public static boolean hasPermission(final Activity activity, final String[] permissions) {
        // Returns true only if every entry is granted; an empty array gives true.
        for (int i = 0; i < permissions.length; i++) {
            int a = ActivityCompat.checkSelfPermission(activity, permissions[i]);
            if (a != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
