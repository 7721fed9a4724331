/*
 * Holds a read-only pair of a class code and its display name.
 */
package cn.brilelix.luan.data.model;

public class MsgClassCodeType {

    private String classCode;
    private String className;

    public String getClassCode() {
        return classCode;
    }

    public String getClassName() {
        return className;
    }
}
