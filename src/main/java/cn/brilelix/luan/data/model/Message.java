/*
 * Holds a read-only message record of seven string fields. Both dates and the deal status are kept
 * as text, so no parsing, ordering or status check happens here.
 */
package cn.brilelix.luan.data.model;

public class Message {

    private String title;
    private String uri;
    private String createDate;
    private String className;
    private String docNum;
    private String addDate;
    private String dealStatus;

    public String getTitle() {
        return title;
    }

    public String getUri() {
        return uri;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getClassName() {
        return className;
    }

    public String getDocNum() {
        return docNum;
    }

    public String getAddDate() {
        return addDate;
    }

    public String getDealStatus() {
        return dealStatus;
    }
}
