/*
 * Holds a read-only category entry with int id, name and parentId, filled only by direct field
 * access.
 */
package cn.brilelix.luan.data.model;

public class InfoClassify {

    private int id;
    private String name;
    private int parentId;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getParentId() {
        return parentId;
    }
}
