/*
 * Turns JSON text into records of this class with Gson and exposes each parsed value through
 * getters and setters. Four static factories cover the input shapes: a bare object, a bare array,
 * and either of those nested under a named key of an outer object. For the nested shapes, org.json
 * opens the outer object, and the text found under the key is then handed to Gson. Gson fills the
 * private fields by reflection, matching each JSON key to the field with the same name. The
 * factories share no state, and each call builds its own Gson instance.
 */
package cn.brilelix.luan.ui.fragment.interaction.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Field names double as the JSON keys, because no field carries a naming annotation. Renaming a
 * field means it is silently no longer filled, and a JSON key with no matching field is ignored.
 * Gson leaves a primitive int field at its default of 0 when the key is absent or its value is
 * JSON null. So for the int fields, 0 cannot be told apart from a missing value.
 */
public class Department {

    private int id;
    /**
     * Fields declared as Object receive whatever JSON type arrives. Gson stores a number as
     * Double, text as String, an object as a map and an array as a list. A cast such as (Integer)
     * getForwardId() therefore fails at runtime even when the JSON held 7.
     */
    private Object forwardId;
    private Object userId;
    private Object userName;
    /**
     * Typed as Object rather than as a list of a value class. A JSON array here comes back as a
     * list of maps whose entries must be read by key.
     */
    private Object forwardVOList;
    private String messageBoardContent;
    private Object responseContent;
    /**
     * Flag-like fields such as this are plain ints. The value is kept exactly as sent, with no
     * check that it is 0 or 1.
     */
    private int isPublic;
    private int isPublicInfo;
    private Object isSuper;
    private Object personId;
    private String personIp;
    private Object type;
    private String personName;
    private Object personPhone;
    private int baseContentId;
    private Object knowledgeBaseId;
    private Object categoryName;
    private Object forwardDate;
    private Object remarks;
    private Object isResponse;
    private Object replyDate;
    private Object replyVOList;
    private Object password;
    /**
     * Date fields typed String keep the received text unparsed. The Object-typed dates, such as
     * forwardDate and replyDate, hold whatever JSON type arrived instead.
     */
    private String addDate;
    private Object receiveUserCode;
    private Object defaultDays;
    private Object receiveUnitId;
    private Object receiveUnitName;
    private Object receiveUserName;
    private Object recType;
    private String classCode;
    private Object className;
    private int isPublish;
    private Object dealDays;
    private String title;
    private int siteId;
    private int columnId;
    private Object forwardAttachId;
    private int forwardCount;
    private Object attachId;
    private Object publishDate;
    private String typeCode;
    private Object link;
    private int hit;
    private String recordStatus;
    private Object createUserId;
    private Object createOrganId;
    private String createDate;
    private Object updateUserId;
    private Object updateDate;
    private Object dueDate;
    private int resourceType;
    private Object openId;
    private String randomCode;
    private Object replyUserName;
    private Object replyUserId;
    private Object replyUnitName;
    private Object replyUnitId;
    private String docNum;
    private Object isTimeOut;
    private Object commentCode;
    private Object commentName;
    private Object uri;
    private Object dealStatus;
    private Object dealName;
    private Object statusName;
    private Object columnName;
    private Object createUnitId;
    private Object attachName;
    private int applyStatus;
    private Object oldPersonId;
    private String address;
    private String email;
    private Object oldId;
    private int isBack;
    private Object sort;
    private Object memberId;
    private Object memberName;
    /**
     * This is the only boxed Integer among the numeric fields. Unlike the int fields, it stays
     * null when the key is absent or null, so callers can tell "not sent" apart from 0.
     */
    private Integer isUnitPublic;

    /**
     * Parses str as one JSON object directly into a new Department. Malformed text raises Gson's
     * unchecked JsonSyntaxException, which is not caught here. The literal JSON null yields a null
     * result.
     */
    public static Department objectFromData(String str) {

        return new Gson().fromJson(str, Department.class);
    }

    /**
     * Reads a record nested under key in an outer JSON object. Gson parses whatever text getString
     * returns for that key. For example, str {"data":"{\"id\":5}"} with key "data" yields a
     * Department whose id is 5.
     */
    public static Department objectFromData(String str, String key) {

        // A missing key, or outer text that is not a JSON object, throws JSONException. That
        // exception is caught, its stack trace printed, and the method falls through to the null
        // return. Errors raised by Gson are unchecked, so they pass out of this method.
        try {
            JSONObject jsonObject = new JSONObject(str);

            // getString throws when the key is absent, so Gson runs only once a value for the key
            // was found.
            return new Gson().fromJson(jsonObject.getString(key), Department.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Null signals any caught failure on this path. The list variant answers an empty list
        // instead, so callers of this method must check for null.
        return null;
    }

    /**
     * Parses str as a top-level JSON array and returns one Department per element, in array order.
     * A JSON null input gives null rather than an empty list.
     */
    public static List<Department> arrayDepartmentFromData(String str) {

        // The anonymous TypeToken subclass keeps the element type past generic erasure. Passing
        // ArrayList.class instead would make Gson fill the list with maps, and reading an element
        // as a Department would throw ClassCastException.
        Type listType = new TypeToken<ArrayList<Department>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Performs the same key lookup as the keyed single-object factory, but the text under key must
     * be a JSON array. For example, {"list":"[{\"id\":1},{\"id\":2}]"} with key "list" gives two
     * records, with ids 1 and 2 in that order.
     */
    public static List<Department> arrayDepartmentFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            // The token is built inside the try only because it is used there; creating it cannot
            // throw JSONException.
            Type listType = new TypeToken<ArrayList<Department>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // On a JSONException the caller gets a new empty list rather than null, so iterating the
        // result needs no null check on this path. The list is raw-typed but always empty, so no
        // wrong element type can come out of it.
        return new ArrayList();
    }

    /**
     * Returns 0 when the JSON carried no id or a null id, because the field is a primitive int.
     */
    public int getId() {
        return id;
    }

    /**
     * Setters store the given value as is, with no validation, range check or copying. Changes
     * made through them stay in this object and are not written back to any JSON text.
     */
    public void setId(int id) {
        this.id = id;
    }

    public Object getForwardId() {
        return forwardId;
    }

    public void setForwardId(Object forwardId) {
        this.forwardId = forwardId;
    }

    public Object getUserId() {
        return userId;
    }

    public void setUserId(Object userId) {
        this.userId = userId;
    }

    public Object getUserName() {
        return userName;
    }

    public void setUserName(Object userName) {
        this.userName = userName;
    }

    public String getMessageBoardContent() {
        return messageBoardContent;
    }

    public void setMessageBoardContent(String messageBoardContent) {
        this.messageBoardContent = messageBoardContent;
    }

    public Object getResponseContent() {
        return responseContent;
    }

    public void setResponseContent(Object responseContent) {
        this.responseContent = responseContent;
    }

    public int getIsPublic() {
        return isPublic;
    }

    public void setIsPublic(int isPublic) {
        this.isPublic = isPublic;
    }

    public int getIsPublicInfo() {
        return isPublicInfo;
    }

    public void setIsPublicInfo(int isPublicInfo) {
        this.isPublicInfo = isPublicInfo;
    }

    public Object getIsSuper() {
        return isSuper;
    }

    public void setIsSuper(Object isSuper) {
        this.isSuper = isSuper;
    }

    public Object getPersonId() {
        return personId;
    }

    public void setPersonId(Object personId) {
        this.personId = personId;
    }

    public String getPersonIp() {
        return personIp;
    }

    public void setPersonIp(String personIp) {
        this.personIp = personIp;
    }

    /**
     * Returns a plain Object, not a reflection Type. Its runtime class is whatever Gson chose for
     * the JSON value under "type".
     */
    public Object getType() {
        return type;
    }

    public void setType(Object type) {
        this.type = type;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public Object getPersonPhone() {
        return personPhone;
    }

    public void setPersonPhone(Object personPhone) {
        this.personPhone = personPhone;
    }

    /**
     * Like every int field, this is filled only from a JSON number or numeric text. Any other
     * value makes Gson throw while parsing, so the whole record fails rather than just this field.
     */
    public int getBaseContentId() {
        return baseContentId;
    }

    public void setBaseContentId(int baseContentId) {
        this.baseContentId = baseContentId;
    }

    public Object getKnowledgeBaseId() {
        return knowledgeBaseId;
    }

    public void setKnowledgeBaseId(Object knowledgeBaseId) {
        this.knowledgeBaseId = knowledgeBaseId;
    }

    public Object getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(Object categoryName) {
        this.categoryName = categoryName;
    }

    public Object getForwardDate() {
        return forwardDate;
    }

    public void setForwardDate(Object forwardDate) {
        this.forwardDate = forwardDate;
    }

    public Object getRemarks() {
        return remarks;
    }

    public void setRemarks(Object remarks) {
        this.remarks = remarks;
    }

    public Object getIsResponse() {
        return isResponse;
    }

    public void setIsResponse(Object isResponse) {
        this.isResponse = isResponse;
    }

    public Object getReplyDate() {
        return replyDate;
    }

    public void setReplyDate(Object replyDate) {
        this.replyDate = replyDate;
    }

    public Object getPassword() {
        return password;
    }

    public void setPassword(Object password) {
        this.password = password;
    }

    public String getAddDate() {
        return addDate;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    public Object getReceiveUserCode() {
        return receiveUserCode;
    }

    public void setReceiveUserCode(Object receiveUserCode) {
        this.receiveUserCode = receiveUserCode;
    }

    public Object getDefaultDays() {
        return defaultDays;
    }

    public void setDefaultDays(Object defaultDays) {
        this.defaultDays = defaultDays;
    }

    public Object getReceiveUnitId() {
        return receiveUnitId;
    }

    public void setReceiveUnitId(Object receiveUnitId) {
        this.receiveUnitId = receiveUnitId;
    }

    public Object getReceiveUnitName() {
        return receiveUnitName;
    }

    public void setReceiveUnitName(Object receiveUnitName) {
        this.receiveUnitName = receiveUnitName;
    }

    public Object getReceiveUserName() {
        return receiveUserName;
    }

    public void setReceiveUserName(Object receiveUserName) {
        this.receiveUserName = receiveUserName;
    }

    public Object getRecType() {
        return recType;
    }

    public void setRecType(Object recType) {
        this.recType = recType;
    }

    public String getClassCode() {
        return classCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public Object getClassName() {
        return className;
    }

    public void setClassName(Object className) {
        this.className = className;
    }

    public int getIsPublish() {
        return isPublish;
    }

    public void setIsPublish(int isPublish) {
        this.isPublish = isPublish;
    }

    public Object getDealDays() {
        return dealDays;
    }

    public void setDealDays(Object dealDays) {
        this.dealDays = dealDays;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSiteId() {
        return siteId;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    /**
     * The site and column ids are plain ints. A record that lacks either key therefore reports 0,
     * which a caller filtering by id would match by accident if it uses 0 as a real id.
     */
    public int getColumnId() {
        return columnId;
    }

    public void setColumnId(int columnId) {
        this.columnId = columnId;
    }

    public Object getForwardAttachId() {
        return forwardAttachId;
    }

    public void setForwardAttachId(Object forwardAttachId) {
        this.forwardAttachId = forwardAttachId;
    }

    public int getForwardCount() {
        return forwardCount;
    }

    public void setForwardCount(int forwardCount) {
        this.forwardCount = forwardCount;
    }

    public Object getAttachId() {
        return attachId;
    }

    public void setAttachId(Object attachId) {
        this.attachId = attachId;
    }

    public Object getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(Object publishDate) {
        this.publishDate = publishDate;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public Object getLink() {
        return link;
    }

    public void setLink(Object link) {
        this.link = link;
    }

    /**
     * Because hit is an int, a count in the JSON beyond Integer.MAX_VALUE makes Gson throw
     * JsonSyntaxException during parsing rather than wrap to a negative number.
     */
    public int getHit() {
        return hit;
    }

    public void setHit(int hit) {
        this.hit = hit;
    }

    public String getRecordStatus() {
        return recordStatus;
    }

    public void setRecordStatus(String recordStatus) {
        this.recordStatus = recordStatus;
    }

    public Object getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(Object createUserId) {
        this.createUserId = createUserId;
    }

    public Object getCreateOrganId() {
        return createOrganId;
    }

    public void setCreateOrganId(Object createOrganId) {
        this.createOrganId = createOrganId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public Object getUpdateUserId() {
        return updateUserId;
    }

    public void setUpdateUserId(Object updateUserId) {
        this.updateUserId = updateUserId;
    }

    public Object getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Object updateDate) {
        this.updateDate = updateDate;
    }

    public Object getDueDate() {
        return dueDate;
    }

    public void setDueDate(Object dueDate) {
        this.dueDate = dueDate;
    }

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public Object getOpenId() {
        return openId;
    }

    public void setOpenId(Object openId) {
        this.openId = openId;
    }

    public String getRandomCode() {
        return randomCode;
    }

    public void setRandomCode(String randomCode) {
        this.randomCode = randomCode;
    }

    public Object getReplyUserName() {
        return replyUserName;
    }

    public void setReplyUserName(Object replyUserName) {
        this.replyUserName = replyUserName;
    }

    public Object getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserId(Object replyUserId) {
        this.replyUserId = replyUserId;
    }

    public Object getReplyUnitName() {
        return replyUnitName;
    }

    public void setReplyUnitName(Object replyUnitName) {
        this.replyUnitName = replyUnitName;
    }

    public Object getReplyUnitId() {
        return replyUnitId;
    }

    public void setReplyUnitId(Object replyUnitId) {
        this.replyUnitId = replyUnitId;
    }

    public String getDocNum() {
        return docNum;
    }

    public void setDocNum(String docNum) {
        this.docNum = docNum;
    }

    /**
     * The timeout marker is Object, not a boolean or int. A JSON true arrives as Boolean and a
     * JSON 1 arrives as Double 1.0, so comparisons must allow for both.
     */
    public Object getIsTimeOut() {
        return isTimeOut;
    }

    public void setIsTimeOut(Object isTimeOut) {
        this.isTimeOut = isTimeOut;
    }

    public Object getCommentCode() {
        return commentCode;
    }

    public void setCommentCode(Object commentCode) {
        this.commentCode = commentCode;
    }

    public Object getCommentName() {
        return commentName;
    }

    public void setCommentName(Object commentName) {
        this.commentName = commentName;
    }

    public Object getUri() {
        return uri;
    }

    public void setUri(Object uri) {
        this.uri = uri;
    }

    public Object getDealStatus() {
        return dealStatus;
    }

    public void setDealStatus(Object dealStatus) {
        this.dealStatus = dealStatus;
    }

    public Object getDealName() {
        return dealName;
    }

    public void setDealName(Object dealName) {
        this.dealName = dealName;
    }

    public Object getStatusName() {
        return statusName;
    }

    public void setStatusName(Object statusName) {
        this.statusName = statusName;
    }

    public Object getColumnName() {
        return columnName;
    }

    public void setColumnName(Object columnName) {
        this.columnName = columnName;
    }

    public Object getCreateUnitId() {
        return createUnitId;
    }

    public void setCreateUnitId(Object createUnitId) {
        this.createUnitId = createUnitId;
    }

    public Object getAttachName() {
        return attachName;
    }

    public void setAttachName(Object attachName) {
        this.attachName = attachName;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public Object getOldPersonId() {
        return oldPersonId;
    }

    public void setOldPersonId(Object oldPersonId) {
        this.oldPersonId = oldPersonId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Object getOldId() {
        return oldId;
    }

    public void setOldId(Object oldId) {
        this.oldId = oldId;
    }

    public int getIsBack() {
        return isBack;
    }

    public void setIsBack(int isBack) {
        this.isBack = isBack;
    }

    public Object getSort() {
        return sort;
    }

    public void setSort(Object sort) {
        this.sort = sort;
    }

    public Object getMemberId() {
        return memberId;
    }

    public void setMemberId(Object memberId) {
        this.memberId = memberId;
    }

    public Object getMemberName() {
        return memberName;
    }

    public void setMemberName(Object memberName) {
        this.memberName = memberName;
    }

    /**
     * May return null. Assigning the result to an int, or comparing it with ==, unboxes it and
     * throws NullPointerException when the key was absent.
     */
    public Integer getIsUnitPublic() {
        return isUnitPublic;
    }

    /**
     * Accepts null, which restores the "not sent" state that the int fields cannot represent.
     */
    public void setIsUnitPublic(Integer isUnitPublic) {
        this.isUnitPublic = isUnitPublic;
    }

    /**
     * Returns the raw parsed value. For a JSON array this is a list of maps built by Gson, and
     * nothing in this class converts it to typed objects.
     */
    public Object getReplyVOList() {
        return replyVOList;
    }

    public void setReplyVOList(Object replyVOList) {
        this.replyVOList = replyVOList;
    }

    /**
     * Same shape as getReplyVOList: the runtime type follows the JSON value under "forwardVOList",
     * and the result is null when that key was absent.
     */
    public Object getForwardVOList() {
        return forwardVOList;
    }

    public void setForwardVOList(Object forwardVOList) {
        this.forwardVOList = forwardVOList;
    }
}
