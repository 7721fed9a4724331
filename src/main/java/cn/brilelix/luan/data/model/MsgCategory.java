/*
 * isLocal is a primitive boolean and reads false unless set, and indicatorId reads 0 in the same
 * way.
 */
package cn.brilelix.luan.data.model;

/**
 * 写信分类
 */
public class MsgCategory {

    private String name;
    private String url;
    private int indicatorId;
    private boolean isLocal;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public int getIndicatorId() {
        return indicatorId;
    }

    public boolean isLocal() {
        return isLocal;
    }
}
