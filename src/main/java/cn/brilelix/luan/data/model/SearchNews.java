/*
 * Holds a read-only search result with title, url, img and date strings, filled only by direct
 * field access.
 */
package cn.brilelix.luan.data.model;

public class SearchNews {

    private String title;
    private String url;
    private String img;
    private String date;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getImg() {
        return img;
    }

    public String getDate() {
        return date;
    }
}
