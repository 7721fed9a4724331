/*
 * Holds only getters, so fields can be filled only by direct field access. The self-typed data
 * list lets items nest to any depth.
 */
package cn.brilelix.luan.data.model;

import java.util.List;

/**
 * 走近郊区,data不为空时为分组
 */
public class GoJiaoqu {

    private String name;
    private String url;
    private String img;
    private String date;
    private List<GoJiaoqu> data;

    public String getName() {
        return name;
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

    public List<GoJiaoqu> getData() {
        return data;
    }
}
