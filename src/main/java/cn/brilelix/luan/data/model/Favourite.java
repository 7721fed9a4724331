/*
 * Holds a bookmarked item with getters and setters. It has the same five fields as
 * FavouriteRealmObject, the form kept in Realm, so values copy across one to one.
 */
package cn.brilelix.luan.data.model;

/**
 * 收藏
 */
public class Favourite {

    private String url;
    /**
     * saveTime is the only numeric field and reads 0 when built with the no-argument constructor.
     */
    private long saveTime;
    private String date;
    private String img;
    private String title;

    public Favourite() {
    }

    /**
     * Arguments come in the order title, date, img, url, saveTime, which differs from the field
     * order; the three middle strings are easy to swap by position without any compile error.
     */
    public Favourite(String title, String date, String img, String url, long saveTime) {
        this.title = title;
        this.date = date;
        this.img = img;
        this.url = url;
        this.saveTime = saveTime;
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
