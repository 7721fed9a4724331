/*
 * Holds a leader entry with a getter and setter for each field. Its five fields match
 * LeaderRealmObject one to one, so values copy directly between the plain and the Realm forms.
 */
package cn.brilelix.luan.data.model;

/**
 * 领导
 */
public class Leader {

    /**
     * leaderInfoId and typeId are ints and read 0 when never set.
     */
    private int leaderInfoId;
    private String name;
    private String picUrl;
    private String positions;
    private int typeId;

    public Leader() {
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
