/*
 * Read-only model of one public comment post together with its replies. data groups three parts:
 * the poster's member record (only an image), the post itself (title, author, date, view count,
 * content) and a page of replies. Each reply carries an image, content, a creation date and the
 * name of the handling unit.
 */
package cn.brilelix.luan.ui.fragment.interaction.model;

import java.util.List;

/**
 * 百姓畅言详情
 */
public class SpeakInfoBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        /**
         * Each of the three parts is returned by its own getter and is null when absent, so
         * callers must check each part before reading its nested fields.
         */
        private PostMemberBean postMember;
        private PostBean post;
        private ReplyPageBean replyPage;

        public PostMemberBean getPostMember() {
            return postMember;
        }

        public PostBean getPost() {
            return post;
        }

        public ReplyPageBean getReplyPage() {
            return replyPage;
        }

        public static class PostMemberBean {

            private String img;

            public String getImg() {
                return img;
            }
        }

        public static class PostBean {

            private String title;
            private String memberName;
            private String createDate;
            private int viewCount;
            private String content;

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

            public String getContent() {
                return content;
            }
        }

        /**
         * Unlike the paged list beans, this reply page holds only its list of replies and no page
         * count.
         */
        public static class ReplyPageBean {

            private List<DataBean> data;

            public List<DataBean> getData() {
                return data;
            }

            /**
             * This DataBean is a different class from the other nested DataBean classes in this
             * package; outside this file it is named ReplyPageBean.DataBean.
             */
            public static class DataBean {

                private String img;
                private String content;
                private String createDate;
                private String handleUnitName;

                public String getImg() {
                    return img;
                }

                public String getContent() {
                    return content;
                }

                public String getCreateDate() {
                    return createDate;
                }

                public String getHandleUnitName() {
                    return handleUnitName;
                }
            }
        }
    }
}
