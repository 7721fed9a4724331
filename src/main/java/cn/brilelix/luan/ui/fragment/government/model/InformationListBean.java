/*
 * Holds one page of items, each with a title and a redirect link, plus the page count. pageCount
 * is an int, so it reads 0 when unfilled, while the list and strings read null.
 */
package cn.brilelix.luan.ui.fragment.government.model;

import java.util.List;

/**
 * 县区公开
 */
public class InformationListBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        private int pageCount;
        private List<DataBean> data;

        public int getPageCount() {
            return pageCount;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private String title;
            private String redirectLink;

            public String getTitle() {
                return title;
            }

            public String getRedirectLink() {
                return redirectLink;
            }
        }
    }
}
