/*
 * Picture feed of an interview: a title plus a list of pictures, each with a path and its own
 * caption. Data, the list or any string may be null, so reads need a check at each level.
 */
package cn.brilelix.luan.ui.fragment.interaction.model;

import java.util.List;

/**
 * 在线访谈图片直播
 */
public class OnlinePictureBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String title;
        private List<PicsBean> pics;

        public String getTitle() {
            return title;
        }

        public List<PicsBean> getPics() {
            return pics;
        }

        public static class PicsBean {

            private String path;
            private String picTitle;

            public String getPath() {
                return path;
            }

            public String getPicTitle() {
                return picTitle;
            }
        }
    }
}
