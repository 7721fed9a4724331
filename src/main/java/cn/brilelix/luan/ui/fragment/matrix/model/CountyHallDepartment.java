/*
 * Department list response: data is a list of departments, each with a name, a zone code and a
 * department code, all strings.
 */
package cn.brilelix.luan.ui.fragment.matrix.model;

import java.util.List;

/**
 * 部门大厅
 */
public class CountyHallDepartment {

    /**
     * CountyHallDepartmentFragment maps a response into this class only after checking that data
     * is a JSON array.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String deptName;
        private String zoneCode;
        private String deptCode;

        public String getDeptName() {
            return deptName;
        }

        public String getZoneCode() {
            return zoneCode;
        }

        public String getDeptCode() {
            return deptCode;
        }
    }
}
