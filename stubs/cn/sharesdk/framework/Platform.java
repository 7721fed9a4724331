// Stand-in for ShareSDK's cn.sharesdk.framework.Platform: a sign-in platform whose authorize()/showUser() answer, on the
// main looper, through the PlatformActionListener with the account a system property names:
//   -Dsharesdk.account.<NAME>=openId:nickName:iconUrl   (one platform, NAME = QQ, QZone, Wechat, SinaWeibo)
//   -Dsharesdk.account=openId:nickName:iconUrl          (every platform)
//   value "cancel" -> onCancel; property unset or empty -> onError (no account can be had, as with no network/app).
// Calls made in one turn (e.g. authorize() then showUser(null)) give one answer, for the last action asked.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;

    private final String name;
    private final PlatformDb db;
    private PlatformActionListener listener;
    private boolean sso = true;
    private int pendingAction;

    protected Platform(String name) {
        this.name = name;
        this.db = new PlatformDb(name);
    }

    public String getName() { return name; }

    public PlatformDb getDb() { return db; }

    public void setPlatformActionListener(PlatformActionListener l) { listener = l; }

    public PlatformActionListener getPlatformActionListener() { return listener; }

    public void SSOSetting(boolean disable) { sso = !disable; }

    public boolean isSSOEnabled() { return sso; }

    public boolean isAuthValid() { return db.isValid(); }

    public void removeAccount(boolean removeCookie) { db.removeAccount(); }

    public void authorize() { ask(ACTION_AUTHORIZING); }

    public void showUser(String account) { ask(ACTION_USER_INFOR); }

    private void ask(int action) {
        boolean scheduled = pendingAction != 0;
        pendingAction = action;
        if (!scheduled) new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() { answer(); }
        });
    }

    private void answer() {
        int action = pendingAction;
        pendingAction = 0;
        String value = System.getProperty("sharesdk.account." + name);
        if (value == null || value.isEmpty()) value = System.getProperty("sharesdk.account");
        PlatformActionListener l = listener;
        if (value == null || value.trim().isEmpty()) {
            db.removeAccount();
            if (l != null) l.onError(this, action, new IllegalStateException(
                    name + ": no account (set -Dsharesdk.account=openId:nickName:iconUrl)"));
            return;
        }
        if ("cancel".equals(value.trim())) {
            if (l != null) l.onCancel(this, action);
            return;
        }
        String[] parts = value.split(":", 3);
        String id = parts[0];
        String nick = parts.length > 1 ? parts[1] : id;
        String icon = parts.length > 2 ? parts[2] : "";
        db.set(id, nick, icon);
        HashMap<String, Object> res = new HashMap<>();
        res.put("id", id);
        res.put("nickname", nick);
        res.put("icon", icon);
        if (l != null) l.onComplete(this, action, res);
    }
}
