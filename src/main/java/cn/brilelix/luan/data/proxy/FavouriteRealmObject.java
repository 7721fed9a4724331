/*
 * Holds the Realm-stored favourite, with the same five fields as Favourite, including the long
 * saveTime, and a getter and setter for each.
 */
package cn.brilelix.luan.data.proxy;

import io.realm.RealmObject;

/**
 * 收藏的本地数据库对象
 */
public class FavouriteRealmObject extends RealmObject {

    /**
     * url has no primary key or index, so nothing in this class stops two stored favourites from
     * sharing a url.
     */
    private String url;
    private long saveTime;
    private String date;
    private String img;
    private String title;

    /**
     * Realm needs this public no-argument constructor to create instances when reading.
     */
    public FavouriteRealmObject() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
