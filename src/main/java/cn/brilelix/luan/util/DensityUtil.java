/*
 * Converts dp to pixels by the display density, rounding half up: 1 dp at density 2.75 gives 3.25,
 * stored as 3 px.
 */
package cn.brilelix.luan.util;

import android.content.Context;

/**
 * 单位转换工具类
 */
public class DensityUtil {

    /**
     * dp --> px
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
