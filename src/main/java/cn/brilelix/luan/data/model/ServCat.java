/*
 * Holds a service-category entry with a setter for every field. Its fields match
 * ServCatRealmObject one to one. parentId is stored as given, and nothing here checks it against
 * any id.
 */
package cn.brilelix.luan.data.model;

/**
 * 服务分类
 */
public class ServCat {

    private String url;
    private String date;
    private int id;
    private String title;
    private int parentId;
    /**
     * imgRes is an int rather than an image URL string like the other models use, and reads 0
     * until set.
     */
    private int imgRes;
    /**
     * middle defaults to false when not set.
     */
    private boolean middle;

    public ServCat() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getImgRes() {
        return imgRes;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }

    public boolean isMiddle() {
        return middle;
    }

    public void setMiddle(boolean middle) {
        this.middle = middle;
    }
}
