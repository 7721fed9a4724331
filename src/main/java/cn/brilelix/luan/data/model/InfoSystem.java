/*
 * Holds a read-only entry with the same id, title and publishDate shape as InfoAnnualReport.
 */
package cn.brilelix.luan.data.model;

public class InfoSystem {

    private long id;
    private String title;
    private String publishDate;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPublishDate() {
        return publishDate;
    }
}
