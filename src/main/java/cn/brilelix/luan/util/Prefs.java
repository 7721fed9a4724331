/*
 * Declares the app's stored settings and their defaults for AndroidAnnotations' SharedPref
 * support. Prefs_ exposes the same keys with matching defaults over the private "Prefs"
 * preferences file.
 */
package cn.brilelix.luan.util;

import org.androidannotations.annotations.sharedpreferences.DefaultBoolean;
import org.androidannotations.annotations.sharedpreferences.DefaultInt;
import org.androidannotations.annotations.sharedpreferences.DefaultString;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

/**
 * UNIQUE scope names the preferences file after the interface, so one file is shared app-wide.
 */
@SharedPref(value = SharedPref.Scope.UNIQUE)
public interface Prefs {
    @DefaultString("")
    String fixedData();

    @DefaultString("")
    String interactData();

    @DefaultString("")
    String cookies();

    @DefaultString("")
    String bdChannelId();

    /**
     * 默认值0
     */
    @DefaultInt(0)
    int fontSize();

    /**
     * 默认值为true，即显示图片
     */
    @DefaultBoolean(true)
    boolean showPicture();

}
