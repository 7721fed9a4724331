/*
 * Joins the name=value part of each Set-Cookie header (the text before its first semicolon) with
 * "; " into one Cookie value; an empty list gives "".
 */
package cn.brilelix.luan.util;

import java.util.List;

/**
 * List工具类
 */
public class ListUtil {

    /**
     * Set-Cookie 列表转换为 Cookie 字符串
     */
    public static String list2String(List<String> list) {
        StringBuilder builder = new StringBuilder();
        for (String s : list) {
            if (builder.length() > 0) {
                builder.append("; ");
            }
            builder.append(s.split(";")[0]);
        }
        return builder.toString();
    }
}
