/*
 * Holds a list of named entries with a uri, under two levels of "data". Fields have no setters, so
 * each getter returns null unless something fills the private fields directly.
 */
package cn.brilelix.luan.ui.fragment.government.model;

import java.util.List;

/**
 * 部门公开目录
 */
public class CataListBean {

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

            private String name;
            private String uri;

            public String getName() {
                return name;
            }

            public String getUri() {
                return uri;
            }
        }
    }
}
