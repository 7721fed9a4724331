/*
 * Holds a list placed directly under "data", with no wrapper level. Each entry has a name and
 * three separate link strings. All fields lack setters, so a getter returns null for anything not
 * filled.
 */
package cn.brilelix.luan.ui.fragment.government.model;

import java.util.List;

/**
 * 部门公开
 */
public class InformationDepartmentListBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private String publidGuideLink;
        private String publidCatalogLink;
        private String publidAnualReportLink;

        public String getName() {
            return name;
        }

        public String getPublidGuideLink() {
            return publidGuideLink;
        }

        public String getPublidCatalogLink() {
            return publidCatalogLink;
        }

        public String getPublidAnualReportLink() {
            return publidAnualReportLink;
        }
    }
}
