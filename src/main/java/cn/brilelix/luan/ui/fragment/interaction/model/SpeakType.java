/*
 * Holds one supervising organization's name and id as strings, exposed through getters only.
 */
package cn.brilelix.luan.ui.fragment.interaction.model;

/**
 * 百姓畅言督办单位
 */
public class SpeakType {

    private String organName;
    private String organId;

    public String getOrganName() {
        return organName;
    }

    public String getOrganId() {
        return organId;
    }
}
