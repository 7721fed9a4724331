/*
 * Read-only model of one page of public comment posts. data holds the page count and the page's
 * posts, and each post has an id, a title, the author's member name, a creation date string and a
 * view count.
 */
package cn.brilelix.luan.ui.fragment.interaction.model;

import java.util.List;

/**
 * 百姓畅言
 */
public class Speak {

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

            private String postId;
            private String title;
            private String memberName;
            private String createDate;
            /**
             * viewCount is a primitive int, so it is 0 rather than null when never set, while the
             * string fields stay null.
             */
            private int viewCount;

            public String getPostId() {
                return postId;
            }

            public String getTitle() {
                return title;
            }

            public String getMemberName() {
                return memberName;
            }

            public String getCreateDate() {
                return createDate;
            }

            public int getViewCount() {
                return viewCount;
            }
        }
    }
}
