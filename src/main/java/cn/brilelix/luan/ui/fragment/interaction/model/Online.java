/*
 * One online interview as a flat record: picture link, title, time, participant names, link, id,
 * presenter, content and description. All are strings with getters only, so each is null unless
 * its private field is filled directly.
 */
package cn.brilelix.luan.ui.fragment.interaction.model;

/**
 * 在线访谈
 */
public class Online {

    private String picUrl;
    private String title;
    private String time;
    private String userNames;
    private String linkUrl;
    private String interviewId;
    private String presenter;
    private String content;
    private String desc;

    public String getPicUrl() {
        return picUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getUserNames() {
        return userNames;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getInterviewId() {
        return interviewId;
    }

    public String getPresenter() {
        return presenter;
    }

    public String getContent() {
        return content;
    }

    public String getDesc() {
        return desc;
    }
}
