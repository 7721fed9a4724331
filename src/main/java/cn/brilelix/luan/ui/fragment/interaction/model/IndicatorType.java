/*
 * A board entry: a search name and a plate id, both strings, read-only.
 */
package cn.brilelix.luan.ui.fragment.interaction.model;

/**
 * 百姓畅言版块
 */
public class IndicatorType {

    private String searchName;
    private String plateId;

    public String getSearchName() {
        return searchName;
    }

    public String getPlateId() {
        return plateId;
    }
}
