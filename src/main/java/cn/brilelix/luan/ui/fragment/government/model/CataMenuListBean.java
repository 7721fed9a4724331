/*
 * Holds a list of items with a title and a link, wrapped in two levels of "data". Nothing here
 * sets the fields, so any level may be null when read.
 */
package cn.brilelix.luan.ui.fragment.government.model;

import java.util.List;

/**
 * 部门公开目录下的信息
 */
public class CataMenuListBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private String title;
            private String link;

            public String getTitle() {
                return title;
            }

            public String getLink() {
                return link;
            }
        }
    }
}
