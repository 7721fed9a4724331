/*
 * Read-only model of one page of government social media accounts. data holds the page count and
 * the page's accounts, and each account has an image link, a title and a uri string.
 */
package cn.brilelix.luan.ui.fragment.matrix.model;

import java.util.List;

/**
 * 政务微信/微博矩阵
 */
public class MatrixList {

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

        /**
         * Getters only; strings that were never set stay null.
         */
        public static class DataBean {

            private String imageLink;
            private String title;
            private String uri;

            public String getImageLink() {
                return imageLink;
            }

            public String getTitle() {
                return title;
            }

            public String getUri() {
                return uri;
            }
        }
    }
}
