/*
 * Read-only model of one page of an online survey list. The outer data object holds the total page
 * count and the current page's surveys, and each survey has a title, start and end times, a
 * timeout flag, a link flag, a link URL and a theme id.
 */
package cn.brilelix.luan.ui.fragment.interaction.model;

import java.util.List;

/**
 * 在线调查
 */
public class OnlineSurvey {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        /**
         * pageCount is a primitive int, so it reads 0 when it was never set.
         */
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
            private String startTime;
            private String endTime;
            /**
             * isTimeOut is a String but isLink is an int, so callers must compare each with a
             * value of its own type; nothing here converts them.
             */
            private String isTimeOut;
            private int isLink;
            private String linkUrl;
            private String themeId;

            public String getTitle() {
                return title;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getIsTimeOut() {
                return isTimeOut;
            }

            public int getIsLink() {
                return isLink;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public String getThemeId() {
                return themeId;
            }
        }
    }
}
