/*
 * Holds a local user record kept in Realm, with a getter and setter for each field.
 */
package cn.brilelix.luan.data.model;

import io.realm.RealmObject;

/**
 * 此app的用户(保存在本地数据库)
 */
public class User extends RealmObject {

    /**
     * No primary key is declared, so nothing here makes id or uid unique or ties the two together.
     */
    private int id;
    private String name;
    private String uid;
    private String passWord;
    private String headImgPath;
    private String question;
    /**
     * sex is a plain int code, and 0 is what an unset record reads.
     */
    private int sex;
    private String phone;

    /**
     * Realm needs this public no-argument constructor to create instances when reading.
     */
    public User() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getHeadImgPath() {
        return headImgPath;
    }

    public void setHeadImgPath(String headImgPath) {
        this.headImgPath = headImgPath;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
