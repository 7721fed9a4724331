// Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK: hands out the sign-in Platforms by name (see Platform for the account setting).
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

public final class ShareSDK {
    private static boolean initialized;

    private ShareSDK() {}

    /**
     * Only sets a flag, ignoring the context, unlike real ShareSDK.
     */
    public static void initSDK(Context c) { initialized = true; }

    public static boolean isInitialized() { return initialized; }

    /** A platform of that name (QQ.NAME, QZone.NAME, Wechat.NAME, SinaWeibo.NAME); null for an unknown name. */
    public static Platform getPlatform(String name) {
        if (QQ.NAME.equals(name)) return new QQ();
        if (QZone.NAME.equals(name)) return new QZone();
        if (Wechat.NAME.equals(name)) return new Wechat();
        if (SinaWeibo.NAME.equals(name)) return new SinaWeibo();
        return null;
    }

    public static Platform getPlatform(Context c, String name) { return getPlatform(name); }
}
