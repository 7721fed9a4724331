/*
 * Holds one page of items, each with a title, start and end times, a state and a link. pageCount
 * reads 0 when unfilled, and the list and strings read null, since nothing here sets them.
 */
package cn.brilelix.luan.ui.fragment.interaction.model;

import java.util.List;

/**
 * 意见征集
 */
public class Collection {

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
            /**
             * Times and state stay as strings; nothing here parses or compares them.
             */
            private String startTime;
            private String endTime;
            private String state;
            private String linkUrl;

            public String getTitle() {
                return title;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getState() {
                return state;
            }

            public String getLinkUrl() {
                return linkUrl;
            }
        }
    }
}
