/*
 * Holds the Realm-stored top-level column. Its fields match RootCategory, but not its two static
 * lists, which exist only in memory.
 */
package cn.brilelix.luan.data.proxy;

import io.realm.RealmObject;

/**
 * 顶级分类栏目的本地数据库对象
 */
public class RootCategoryRealmObject extends RealmObject {

    private String name;
    private int id;
    /**
     * BaseServer.updateRealm can change this flag through setChecked, but only when given
     * boolean.class, since getMethod needs the exact primitive parameter type.
     */
    private boolean checked;
    private String url;
    private String type;

    public RootCategoryRealmObject() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
