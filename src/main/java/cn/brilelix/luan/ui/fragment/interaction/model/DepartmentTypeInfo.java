/*
 * One selectable letter-filter option. Which of the three name fields is set marks it as a status,
 * a receiving unit or a letter class, and StringAdapter.getName checks them in that order. The
 * checked flag marks the selected option within its group.
 */
package cn.brilelix.luan.ui.fragment.interaction.model;

/**
 * 信件筛选条件:办理状态/受理单位/信件类型
 */
public class DepartmentTypeInfo {

    private String statusName;
    private String recUnitName;
    /**
     * An int, so it reads 0 if never set.
     */
    private int recUnitId;
    private String className;
    private String classCode;
    private boolean checked;

    public String getStatusName() {
        return statusName;
    }

    public String getRecUnitName() {
        return recUnitName;
    }

    public int getRecUnitId() {
        return recUnitId;
    }

    public String getClassName() {
        return className;
    }

    public String getClassCode() {
        return classCode;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setRecUnitName(String recUnitName) {
        this.recUnitName = recUnitName;
    }

    public void setRecUnitId(int recUnitId) {
        this.recUnitId = recUnitId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    /**
     * Nothing here unchecks the other options of a group. If several are checked, SpinnerAdapter
     * shows the first of them.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
