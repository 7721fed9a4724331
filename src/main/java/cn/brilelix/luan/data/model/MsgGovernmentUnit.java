/*
 * Holds a read-only receiving-unit entry. recType and recUnitId are ints that read 0 when absent,
 * while recUserId is a string, unlike the numeric unit id.
 */
package cn.brilelix.luan.data.model;

public class MsgGovernmentUnit {

    private int recType;
    private int recUnitId;
    private String recUnitName;
    private String recUserId;
    private String recUserName;

    public int getRecType() {
        return recType;
    }

    public int getRecUnitId() {
        return recUnitId;
    }

    public String getRecUnitName() {
        return recUnitName;
    }

    public String getRecUserId() {
        return recUserId;
    }

    public String getRecUserName() {
        return recUserName;
    }
}
