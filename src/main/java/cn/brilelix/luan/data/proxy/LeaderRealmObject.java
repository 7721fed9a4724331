/*
 * Holds the Realm-stored leader entry. Its five fields match Leader one to one, so filling one
 * from the other is a field-by-field copy.
 */
package cn.brilelix.luan.data.proxy;

import io.realm.RealmObject;

/**
 * 领导的本地数据库对象
 */
public class LeaderRealmObject extends RealmObject {

    /**
     * leaderInfoId carries no primary key, so repeated saves of the same leader add rows instead
     * of replacing them.
     */
    private int leaderInfoId;
    private String name;
    private String picUrl;
    private String positions;
    private int typeId;

    /**
     * Realm needs this public no-argument constructor.
     */
    public LeaderRealmObject() {
    }

    public int getLeaderInfoId() {
        return leaderInfoId;
    }

    public void setLeaderInfoId(int leaderInfoId) {
        this.leaderInfoId = leaderInfoId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPositions() {
        return positions;
    }

    public void setPositions(String positions) {
        this.positions = positions;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }
}
