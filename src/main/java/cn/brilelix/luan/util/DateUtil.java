/*
 * Keeps the text before the first space, which is the date part of a date-time string; null or
 * empty input gives "".
 */
package cn.brilelix.luan.util;

import android.text.TextUtils;

/**
 * 日期工具类
 */
public class DateUtil {

    /**
     * "yyyy-MM-dd HH:mm:ss" --> "yyyy-MM-dd"
     */
    public static String getYD(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        return date.split(" ")[0];
    }
}
