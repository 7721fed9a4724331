/*
 * Keeps the chosen theme number in a private preferences file and maps it to matching color and
 * style resources. Both mappings read the stored value again on each call, so a change made
 * through setTheme shows up the next time either one is called.
 */
package cn.brilelix.luan.libs.switchtheme;

import android.content.Context;
import android.content.SharedPreferences;

import cn.brilelix.luan.R;

/**
 * 主题切换:1红 2绿 3蓝
 */
public class ThemeHelper {
    private static final String CURRENT_THEME = "theme_current";

    public static final int CARD_RED = 0x1;
    public static final int CARD_GREEN = 0x2;
    public static final int CARD_BLUE = 0x3;

    public static SharedPreferences getSharePreference(Context context) {
        return context.getSharedPreferences("multiple_theme", Context.MODE_PRIVATE);
    }

    public static void setTheme(Context context, int themeId) {
        // apply writes to disk in the background, but the in-memory preferences hold the new value
        // at once, so a getTheme call right after sees it.
        getSharePreference(context).edit().putInt(CURRENT_THEME, themeId).apply();
    }

    public static int getTheme(Context context) {
        // Returns CARD_RED when nothing has been saved yet.
        return getSharePreference(context).getInt(CURRENT_THEME, CARD_RED);
    }

    /**
     * 当前主题的颜色资源id
     */
    public static int getCurrentThemeColor(Context context) {
        // Any stored value other than CARD_GREEN or CARD_BLUE, including CARD_RED, 0 or an unknown
        // number, falls back to the red color.
        switch (getTheme(context)) {
            case CARD_GREEN:
                return R.color.green_color_primary;
            case CARD_BLUE:
                return R.color.blue_color_primary;
            default:
                return R.color.red_color_primary;
        }
    }

    /**
     * 当前主题的style
     */
    public static int getThemeStyle(Context context) {
        // Uses the same fallback as the color mapping, so for a given stored value the style and
        // the color always come from the same theme.
        switch (getTheme(context)) {
            case CARD_GREEN:
                return R.style.GreenTheme;
            case CARD_BLUE:
                return R.style.BlueTheme;
            default:
                return R.style.RedTheme;
        }
    }
}
