// Stand-in for ShareSDK's cn.sharesdk.framework.PlatformDb: the signed-in account of one Platform.
package cn.sharesdk.framework;

/**
 * An in-memory account whose token is made from the platform name and user id, not issued by the
 * platform as in ShareSDK.
 */
public class PlatformDb {
    private final String platformName;
    private String userId, userName, userIcon, token;

    PlatformDb(String platformName) { this.platformName = platformName; }

    void set(String id, String name, String icon) {
        userId = id;
        userName = name;
        userIcon = icon;
        token = id == null ? null : "token-" + platformName + "-" + id;
    }

    public String getUserId() { return userId; }

    public String getUserName() { return userName; }

    public String getUserIcon() { return userIcon; }

    public String getToken() { return token; }

    public String getPlatformNname() { return platformName; }

    public boolean isValid() { return userId != null; }

    public void removeAccount() { set(null, null, null); }
}
