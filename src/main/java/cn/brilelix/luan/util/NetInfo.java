/*
 * Reports the active network's type name from ConnectivityManager.
 */
package cn.brilelix.luan.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络信息
 */
public class NetInfo {

    /**
     * 当前网络类型(WIFI/MOBILE),无网络时返回""
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // When the service is missing, no network is active or the active one is not connected,
        // the caller gets "" instead of a name.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        return info.getTypeName();
    }
}
