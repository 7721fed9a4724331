/*
 * Pairs a county hall's display title with its uri string, through getters only.
 */
package cn.brilelix.luan.ui.fragment.matrix;

/**
 * 区县大厅
 */
public class CountyHall {

    private String title;
    private String uri;

    public String getTitle() {
        return title;
    }

    public String getUri() {
        return uri;
    }
}
