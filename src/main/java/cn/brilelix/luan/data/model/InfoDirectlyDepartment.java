/*
 * Holds a read-only department entry; id and organId are boxed Long, so either may be null.
 */
package cn.brilelix.luan.data.model;

public class InfoDirectlyDepartment {

    private Long id;
    private String name;
    private Long organId;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Long getOrganId() {
        return organId;
    }
}
