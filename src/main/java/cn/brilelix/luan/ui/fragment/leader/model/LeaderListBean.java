/*
 * Read-only model of the leaders window. Unlike the paged beans, data is directly a list of
 * groups, each with a title and its leaders. Each leader carries a picture URL, a name, positions
 * and job résumé text.
 */
package cn.brilelix.luan.ui.fragment.leader.model;

import java.util.List;

/**
 * 领导之窗
 */
public class LeaderListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String title;
        /**
         * Each group owns its own leader list, which stays null if it was never set.
         */
        private List<LeaderInfosBean> leaderInfos;

        public String getTitle() {
            return title;
        }

        public List<LeaderInfosBean> getLeaderInfos() {
            return leaderInfos;
        }

        public static class LeaderInfosBean {

            private String picUrl;
            private String name;
            private String positions;
            private String jobResume;

            public String getPicUrl() {
                return picUrl;
            }

            public String getName() {
                return name;
            }

            public String getPositions() {
                return positions;
            }

            public String getJobResume() {
                return jobResume;
            }
        }
    }
}
