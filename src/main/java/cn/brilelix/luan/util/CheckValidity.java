/*
 * Static regex checks of user input; each returns false for null or empty text.
 */
package cn.brilelix.luan.util;

import android.text.TextUtils;

/**
 * 输入校验工具类
 */
public class CheckValidity {

    /**
     * 手机号码
     */
    public static boolean isMobile(String mobile) {
        return !TextUtils.isEmpty(mobile) && mobile.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 联系电话:手机号码或固定电话
     */
    public static boolean isPhone(String phone) {
        // Accepts a mobile number as in isMobile, or 7 to 8 digits optionally preceded by 0, two
        // or three digits and an optional hyphen.
        return isMobile(phone) || (!TextUtils.isEmpty(phone) && phone.matches("^(0\\d{2,3}-?)?\\d{7,8}$"));
    }

    /**
     * 短信验证码:4到6位数字
     */
    public static boolean isCode(String code) {
        return !TextUtils.isEmpty(code) && code.matches("^\\d{4,6}$");
    }
}
