/*
 * Read-only model of an online interview transcript response. The outer data object wraps a list
 * of entries, and each entry holds a speaker name, the posted content and the reply content as
 * strings.
 */
package cn.brilelix.luan.ui.fragment.interaction.model;

import java.util.List;

/**
 * 在线访谈文字实录
 */
public class OnlineRecordInfoBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    /**
     * There are no setters, so lists and strings that were never set stay null.
     */
    public static class DataBeanX {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            private String name;
            private String content;
            private String replyContent;

            public String getName() {
                return name;
            }

            public String getContent() {
                return content;
            }

            public String getReplyContent() {
                return replyContent;
            }
        }
    }
}
