/*
 * Holds a read-only service group: a title, an int display mode and a list of MobileNetWorkVOsBean
 * entries. The list may be null when not filled.
 */
package cn.brilelix.luan.data.model;

import java.util.List;

/**
 * 便民服务分类,showType 1:翻页 2:横排 其他:表格
 */
public class ServMoreInfo {

    private String title;
    private int showType;
    private List<MobileNetWorkVOsBean> mobileNetWorkVOs;

    public String getTitle() {
        return title;
    }

    public int getShowType() {
        return showType;
    }

    public List<MobileNetWorkVOsBean> getMobileNetWorkVOs() {
        return mobileNetWorkVOs;
    }

    /**
     * Holds one entry whose title and url are read-only; imgRes alone has a setter, so an image
     * value can be attached after the entry is built, and it reads 0 until then.
     */
    public static class MobileNetWorkVOsBean {

        private String title;
        private String url;
        private int imgRes;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public int getImgRes() {
            return imgRes;
        }

        public void setImgRes(int imgRes) {
            this.imgRes = imgRes;
        }
    }
}
