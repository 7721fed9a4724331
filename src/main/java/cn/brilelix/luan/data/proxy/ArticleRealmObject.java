/*
 * Holds the Realm-stored form of Article. It has the same fields except type and the merged pair,
 * so storing a merged item keeps only the first article's copied fields and its showType, and
 * drops type.
 */
package cn.brilelix.luan.data.proxy;

import io.realm.RealmObject;

/**
 * 文章的本地数据库对象
 */
public class ArticleRealmObject extends RealmObject {

    /**
     * No primary key is declared, so several stored rows may share the same id or url.
     */
    private int columnId;
    private String url;
    private String date;
    private int id;
    private String img;
    private String name;
    private String title;
    private String showType;

    /**
     * Realm needs this public no-argument constructor to create instances when reading.
     */
    public ArticleRealmObject() {
    }

    public int getColumnId() {
        return columnId;
    }

    public void setColumnId(int columnId) {
        this.columnId = columnId;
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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }
}
