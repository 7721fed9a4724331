/*
 * Holds a read-only information entry with title, redirectLink, publishDate and fileNum, all
 * strings; with getters only, any of them may be null.
 */
package cn.brilelix.luan.data.model;

public class Information {

    private String title;
    private String redirectLink;
    private String publishDate;
    private String fileNum;

    public String getTitle() {
        return title;
    }

    public String getRedirectLink() {
        return redirectLink;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getFileNum() {
        return fileNum;
    }
}
