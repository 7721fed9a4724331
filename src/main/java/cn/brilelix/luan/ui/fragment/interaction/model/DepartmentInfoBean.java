/*
 * Turns JSON text into a three-level tree of plain objects with Gson: an outer envelope holding an
 * int status, an untyped desc and one data record, whose replyVOList holds reply records. Each of
 * the three levels has the same four static parse helpers. Two parse the whole string as one
 * object or as a list. The other two first use org.json to pull out the text stored under a key,
 * then hand that text to Gson. Gson fills fields by name through reflection, so each field name is
 * the JSON key it binds to. Every helper builds a new Gson, and no state is kept between calls.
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
 * Outer envelope of the response. Gson binds the JSON keys "data", "status" and "desc" to the
 * fields of the same name and ignores any other key. Renaming a field changes which key it reads,
 * while getters and setters play no part in parsing.
 */
public class DepartmentInfoBean {

    /**
     * Filled from the nested "data" object. It stays null when that key is absent or JSON null, so
     * callers must check it before reading any record field.
     */
    private DataBean data;
    /**
     * A primitive, so a missing "status" key leaves 0, which cannot be told apart from an explicit
     * 0. A quoted number such as "200" is still read as 200, but a fraction such as 1.5 makes Gson
     * throw.
     */
    private int status;
    /**
     * Declared as Object, so Gson's default object handling picks the runtime type from the JSON.
     * A string becomes String, any number becomes Double (3 becomes 3.0), an object becomes a Map,
     * an array becomes a List, and null stays null.
     */
    private Object desc;

    /**
     * Parses the whole string as one envelope. A null or empty string gives null rather than an
     * exception. Malformed JSON raises Gson's JsonSyntaxException, which is unchecked and not
     * caught here, so it reaches the caller.
     */
    public static DepartmentInfoBean objectFromData(String str) {

        return new Gson().fromJson(str, DepartmentInfoBean.class);
    }

    /**
     * Keyed form for a wrapper object such as {"result": ...}. The value under key is pulled out
     * as text and that text is parsed again with Gson. It returns null both when org.json fails
     * and when the extracted text is null JSON.
     */
    public static DepartmentInfoBean objectFromData(String str, String key) {

        try {
            // Throws JSONException unless str is a JSON object; a top-level array, for example,
            // lands in the catch below.
            JSONObject jsonObject = new JSONObject(str);

            // getString throws JSONException when key is absent. Otherwise the value is rendered
            // as a string, and Gson must be able to read that string as an envelope. A Gson parse
            // failure at this step is not a JSONException, so it escapes the catch.
            return new Gson().fromJson(jsonObject.getString(key), DepartmentInfoBean.class);
        } catch (JSONException e) {
            // Only org.json failures are handled here: the trace is printed and control falls
            // through to return null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Parses the whole string as a JSON array of envelopes. "[]" gives an empty list, while a null
     * or empty string gives null. A JSON object where an array is expected makes Gson throw.
     */
    public static List<DepartmentInfoBean> arrayDepartmentInfoBeanFromData(String str) {

        // The anonymous TypeToken subclass keeps the element type at runtime, which erasure would
        // otherwise drop. Passing ArrayList.class instead would give a list of Maps rather than
        // envelopes.
        Type listType = new TypeToken<ArrayList<DepartmentInfoBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Keyed list form: the value under key is pulled out with org.json and parsed as an array of
     * envelopes. Unlike the keyed single-object form, it falls back to a new empty list rather
     * than null when org.json fails.
     */
    public static List<DepartmentInfoBean> arrayDepartmentInfoBeanFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            // The type is built inside the try, but building it cannot raise JSONException; only
            // the two org.json calls can.
            Type listType = new TypeToken<ArrayList<DepartmentInfoBean>>() {
            }.getType();

            // Gson exceptions from this parse are not caught. If the key holds null JSON, the
            // result can still be null even though the fallback below is an empty list.
            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after a JSONException, for example when the key is missing. The caller gets
        // an empty, modifiable list, so "nothing found" and "bad input" look the same.
        return new ArrayList();
    }

    /**
     * Returns the stored record itself, not a copy, so changes made through it show up in this
     * envelope.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Callers must test the runtime type before casting, because the same key can produce String,
     * Double, Map or List depending on the server's output.
     */
    public Object getDesc() {
        return desc;
    }

    public void setDesc(Object desc) {
        this.desc = desc;
    }

    /**
     * One record held under "data". Fields typed int default to 0 when their key is missing.
     * Fields typed Object take whatever JSON type arrives. Fields typed String are null when
     * missing, and also take a JSON number or boolean as its text, so 42 becomes "42".
     */
    public static class DataBean {

        private String addDate;
        private String address;
        private int applyStatus;
        /**
         * Typed Object, so a numeric value arrives as Double. For example, 5 is returned as 5.0,
         * and its toString gives "5.0" rather than "5".
         */
        private Object attachId;
        private Object attachName;
        private int baseContentId;
        private Object categoryName;
        private String classCode;
        private String className;
        private int columnId;
        private Object columnName;
        private String commentCode;
        private Object commentName;
        private String createDate;
        private Object createOrganId;
        private Object createUnitId;
        private int createUserId;
        private Object dealDays;
        private Object dealName;
        private String dealStatus;
        private Object defaultDays;
        private String docNum;
        private Object dueDate;
        private String email;
        private Object forwardAttachId;
        private int forwardCount;
        private Object forwardDate;
        private Object forwardId;
        private Object forwardPerson;
        private Object forwardTime;
        /**
         * Typed Object rather than a list of beans. A JSON array here becomes a List whose
         * elements are Maps of key to value, not typed records.
         */
        private Object forwardVOList;
        private int hit;
        /**
         * A primitive id: a missing key leaves 0. A value like 12.0 reads as 12, but 12.5 or a
         * number beyond the int range makes Gson throw.
         */
        private int id;
        private int isBack;
        private int isCurLogin;
        private int isPublic;
        private int isPublicInfo;
        private int isPublish;
        private int isRemarks;
        private Object isResponse;
        private Object isSuper;
        private Object isTimeOut;
        private int isUnitPublic;
        private Object knowledgeBaseId;
        private Object link;
        private Object memberId;
        private Object memberName;
        private String messageBoardContent;
        private Object oldId;
        private Object oldPersonId;
        private Object openId;
        private Object password;
        private Object personId;
        private String personIp;
        private String personName;
        private String personPhone;
        private Object publishDate;
        private String randomCode;
        private int recType;
        private int receiveUnitId;
        private String receiveUnitName;
        private Object receiveUserCode;
        private Object receiveUserName;
        private String recordStatus;
        private Object remarks;
        private String replyDate;
        private Object replyUnitId;
        private Object replyUnitName;
        private Object replyUserId;
        private Object replyUserName;
        /**
         * Gson builds an ArrayList of ReplyVOListBean from the JSON array under "replyVOList". The
         * field stays null, not empty, when the key is absent or JSON null.
         */
        private List<ReplyVOListBean> replyVOList;
        private int resourceType;
        private Object responseContent;
        private int sendState;
        private int siteId;
        private int sort;
        private Object statusName;
        private String title;
        private Object type;
        private String typeCode;
        private String updateDate;
        private int updateUserId;
        private Object uri;
        private Object userId;
        private Object userName;

        /**
         * Same as the envelope's parser but aimed at a bare record. A null or empty string gives
         * null, and malformed JSON throws an unchecked Gson exception.
         */
        public static DataBean objectFromData(String str) {

            return new Gson().fromJson(str, DataBean.class);
        }

        /**
         * Pulls the text under key with org.json, then parses it as a single record. It returns
         * null when the string is not a JSON object or the key is missing.
         */
        public static DataBean objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), DataBean.class);
            } catch (JSONException e) {
                // Only JSONException is handled; the method then returns null.
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Parses a JSON array of records, using a TypeToken so each element becomes a DataBean
         * instead of a Map.
         */
        public static List<DataBean> arrayDataBeanFromData(String str) {

            Type listType = new TypeToken<ArrayList<DataBean>>() {}.getType();

            return new Gson().fromJson(str, listType);
        }

        /**
         * Keyed list form for records. An org.json failure yields an empty list, while an uncaught
         * Gson failure propagates to the caller.
         */
        public static List<DataBean> arrayDataBeanFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);
                Type listType = new TypeToken<ArrayList<DataBean>>() {}.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Fallback used only after a JSONException; the caller cannot tell a missing key from
            // an empty array.
            return new ArrayList();
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Returns an Object, so a numeric id comes back as Double, for example 8 as 8.0. Convert
         * it with intValue after checking it is a Number.
         */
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

        /**
         * Returns the text exactly as parsed. It is null when the key was absent, so callers
         * displaying it must handle null.
         */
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

        /**
         * Returns the raw int with no mapping to a boolean. A missing key reads as 0, the same as
         * an explicit 0.
         */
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

        public String getPersonPhone() {
            return personPhone;
        }

        public void setPersonPhone(String personPhone) {
            this.personPhone = personPhone;
        }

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

        public Object getIsResponse() {
            return isResponse;
        }

        public void setIsResponse(Object isResponse) {
            this.isResponse = isResponse;
        }

        public String getReplyDate() {
            return replyDate;
        }

        public void setReplyDate(String replyDate) {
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

        /**
         * Holds an int: a quoted "12" and a bare 12.0 both read as 12, while 12.5 makes the whole
         * parse fail.
         */
        public int getReceiveUnitId() {
            return receiveUnitId;
        }

        public void setReceiveUnitId(int receiveUnitId) {
            this.receiveUnitId = receiveUnitId;
        }

        /**
         * Returns null when the key was absent; a JSON number under this key arrives as its text.
         */
        public String getReceiveUnitName() {
            return receiveUnitName;
        }

        public void setReceiveUnitName(String receiveUnitName) {
            this.receiveUnitName = receiveUnitName;
        }

        public Object getReceiveUserName() {
            return receiveUserName;
        }

        public void setReceiveUserName(Object receiveUserName) {
            this.receiveUserName = receiveUserName;
        }

        public int getRecType() {
            return recType;
        }

        public void setRecType(int recType) {
            this.recType = recType;
        }

        public String getClassCode() {
            return classCode;
        }

        public void setClassCode(String classCode) {
            this.classCode = classCode;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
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

        public int getCreateUserId() {
            return createUserId;
        }

        public void setCreateUserId(int createUserId) {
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

        public int getUpdateUserId() {
            return updateUserId;
        }

        public void setUpdateUserId(int updateUserId) {
            this.updateUserId = updateUserId;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(String updateDate) {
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

        public Object getIsTimeOut() {
            return isTimeOut;
        }

        public void setIsTimeOut(Object isTimeOut) {
            this.isTimeOut = isTimeOut;
        }

        public String getCommentCode() {
            return commentCode;
        }

        public void setCommentCode(String commentCode) {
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

        public String getDealStatus() {
            return dealStatus;
        }

        public void setDealStatus(String dealStatus) {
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

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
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

        public int getIsUnitPublic() {
            return isUnitPublic;
        }

        public void setIsUnitPublic(int isUnitPublic) {
            this.isUnitPublic = isUnitPublic;
        }

        public int getSendState() {
            return sendState;
        }

        public void setSendState(int sendState) {
            this.sendState = sendState;
        }

        /**
         * Returns whatever Gson built for this untyped key, typically a List of Maps for an array.
         * Callers must check instanceof before casting.
         */
        public Object getForwardVOList() {
            return forwardVOList;
        }

        public void setForwardVOList(Object forwardVOList) {
            this.forwardVOList = forwardVOList;
        }

        public Object getForwardTime() {
            return forwardTime;
        }

        public void setForwardTime(Object forwardTime) {
            this.forwardTime = forwardTime;
        }

        public Object getForwardPerson() {
            return forwardPerson;
        }

        public void setForwardPerson(Object forwardPerson) {
            this.forwardPerson = forwardPerson;
        }

        public Object getRemarks() {
            return remarks;
        }

        public void setRemarks(Object remarks) {
            this.remarks = remarks;
        }

        public int getIsRemarks() {
            return isRemarks;
        }

        public void setIsRemarks(int isRemarks) {
            this.isRemarks = isRemarks;
        }

        public int getIsCurLogin() {
            return isCurLogin;
        }

        public void setIsCurLogin(int isCurLogin) {
            this.isCurLogin = isCurLogin;
        }

        /**
         * Returns the live list held by this record. Adding or removing replies through it changes
         * the record, and it may be null rather than empty.
         */
        public List<ReplyVOListBean> getReplyVOList() {
            return replyVOList;
        }

        /**
         * Stores the given list reference as is, without copying, so later changes to that list
         * show up here.
         */
        public void setReplyVOList(List<ReplyVOListBean> replyVOList) {
            this.replyVOList = replyVOList;
        }

        /**
         * One reply record inside replyVOList. Several keys share names with DataBean but have
         * different Java types here. baseContentId, columnId, sort, recType and resourceType are
         * Object, so the same JSON number reads as Double here and int there. createOrganId is int
         * here but Object in DataBean.
         */
        public static class ReplyVOListBean {

            private Object addDate;
            private Object attachId;
            private Object attachName;
            /**
             * Object here, while DataBean types the same key as int. A JSON 7 is 7.0 (Double) in
             * this class but 7 in DataBean.
             */
            private Object baseContentId;
            private Object chargePerson;
            private Object checkAndReply;
            private Object checkAndReplyLeader;
            private Object checkAndReplyTime;
            private Object checkPerson;
            private Object columnId;
            private String commentCode;
            private String createDate;
            private int createOrganId;
            private int createUserId;
            private String dealStatus;
            private int id;
            private Object ip;
            private Object isSuper;
            /**
             * Primitive, so a reply missing this key reports 0. A fractional value makes the whole
             * parse, including the parent record, fail.
             */
            private int messageBoardId;
            private Object recType;
            private String receiveName;
            private Object receiveUserCode;
            private Object recheck;
            private Object recheckPerson;
            private Object recheckStatus;
            private Object recheckTime;
            private String recordStatus;
            private String replyContent;
            private String replyDate;
            private Object resourceType;
            /**
             * Untyped, so a numeric sort value arrives as Double. Order replies by comparing
             * doubleValue after a Number check, not by comparing toString output.
             */
            private Object sort;
            private String updateDate;
            private int updateUserId;
            private String username;

            /**
             * Parses one reply from the whole string. Null or empty input gives null, and
             * malformed JSON throws.
             */
            public static ReplyVOListBean objectFromData(String str) {

                return new Gson().fromJson(str, ReplyVOListBean.class);
            }

            /**
             * Keyed form: it returns null after an org.json failure, such as input that is not a
             * JSON object or a missing key.
             */
            public static ReplyVOListBean objectFromData(String str, String key) {

                try {
                    JSONObject jsonObject = new JSONObject(str);

                    return new Gson().fromJson(jsonObject.getString(key), ReplyVOListBean.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            /**
             * Parses a JSON array of replies. The TypeToken keeps the element type so that the
             * elements are ReplyVOListBean rather than Maps.
             */
            public static List<ReplyVOListBean> arrayReplyVOListBeanFromData(String str) {

                Type listType = new TypeToken<ArrayList<ReplyVOListBean>>() {}.getType();

                return new Gson().fromJson(str, listType);
            }

            /**
             * Keyed list form: an org.json failure returns an empty list, but a Gson failure on
             * the extracted text is not caught.
             */
            public static List<ReplyVOListBean> arrayReplyVOListBeanFromData(String str, String key) {

                try {
                    JSONObject jsonObject = new JSONObject(str);
                    Type listType = new TypeToken<ArrayList<ReplyVOListBean>>() {}.getType();

                    return new Gson().fromJson(jsonObject.getString(key), listType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // New empty list returned only after a JSONException has been printed.
                return new ArrayList();
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getMessageBoardId() {
                return messageBoardId;
            }

            public void setMessageBoardId(int messageBoardId) {
                this.messageBoardId = messageBoardId;
            }

            /**
             * Returns an Object, usually a Double for a numeric value, unlike the int getter of
             * the same name on DataBean.
             */
            public Object getBaseContentId() {
                return baseContentId;
            }

            public void setBaseContentId(Object baseContentId) {
                this.baseContentId = baseContentId;
            }

            public Object getIp() {
                return ip;
            }

            public void setIp(Object ip) {
                this.ip = ip;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getReplyContent() {
                return replyContent;
            }

            public void setReplyContent(String replyContent) {
                this.replyContent = replyContent;
            }

            /**
             * Returns Double for numbers, so a comparison such as equals(1) is false for a parsed
             * 1, because the value is 1.0 as a Double and not the Integer 1.
             */
            public Object getResourceType() {
                return resourceType;
            }

            public void setResourceType(Object resourceType) {
                this.resourceType = resourceType;
            }

            /**
             * Untyped here but int in DataBean, so code shared between the two classes cannot
             * treat this value as an int without converting it.
             */
            public Object getRecType() {
                return recType;
            }

            public void setRecType(Object recType) {
                this.recType = recType;
            }

            public String getCommentCode() {
                return commentCode;
            }

            public void setCommentCode(String commentCode) {
                this.commentCode = commentCode;
            }

            public String getReceiveName() {
                return receiveName;
            }

            public void setReceiveName(String receiveName) {
                this.receiveName = receiveName;
            }

            public Object getReceiveUserCode() {
                return receiveUserCode;
            }

            public void setReceiveUserCode(Object receiveUserCode) {
                this.receiveUserCode = receiveUserCode;
            }

            public String getDealStatus() {
                return dealStatus;
            }

            public void setDealStatus(String dealStatus) {
                this.dealStatus = dealStatus;
            }

            public Object getIsSuper() {
                return isSuper;
            }

            public void setIsSuper(Object isSuper) {
                this.isSuper = isSuper;
            }

            public Object getColumnId() {
                return columnId;
            }

            public void setColumnId(Object columnId) {
                this.columnId = columnId;
            }

            public Object getAddDate() {
                return addDate;
            }

            public void setAddDate(Object addDate) {
                this.addDate = addDate;
            }

            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public String getRecordStatus() {
                return recordStatus;
            }

            public void setRecordStatus(String recordStatus) {
                this.recordStatus = recordStatus;
            }

            public int getCreateUserId() {
                return createUserId;
            }

            public void setCreateUserId(int createUserId) {
                this.createUserId = createUserId;
            }

            /**
             * Primitive int here, so a missing key reads as 0. In DataBean the same key is an
             * Object and is null when missing.
             */
            public int getCreateOrganId() {
                return createOrganId;
            }

            public void setCreateOrganId(int createOrganId) {
                this.createOrganId = createOrganId;
            }

            public String getUpdateDate() {
                return updateDate;
            }

            public void setUpdateDate(String updateDate) {
                this.updateDate = updateDate;
            }

            public int getUpdateUserId() {
                return updateUserId;
            }

            public void setUpdateUserId(int updateUserId) {
                this.updateUserId = updateUserId;
            }

            public Object getAttachId() {
                return attachId;
            }

            public void setAttachId(Object attachId) {
                this.attachId = attachId;
            }

            public Object getAttachName() {
                return attachName;
            }

            public void setAttachName(Object attachName) {
                this.attachName = attachName;
            }

            public String getReplyDate() {
                return replyDate;
            }

            public void setReplyDate(String replyDate) {
                this.replyDate = replyDate;
            }

            public Object getChargePerson() {
                return chargePerson;
            }

            public void setChargePerson(Object chargePerson) {
                this.chargePerson = chargePerson;
            }

            public Object getCheckPerson() {
                return checkPerson;
            }

            public void setCheckPerson(Object checkPerson) {
                this.checkPerson = checkPerson;
            }

            /**
             * Returns a Double for numeric JSON. For example, 3 becomes 3.0, so intValue is needed
             * to get back the int.
             */
            public Object getSort() {
                return sort;
            }

            public void setSort(Object sort) {
                this.sort = sort;
            }

            public Object getCheckAndReply() {
                return checkAndReply;
            }

            public void setCheckAndReply(Object checkAndReply) {
                this.checkAndReply = checkAndReply;
            }

            public Object getRecheck() {
                return recheck;
            }

            public void setRecheck(Object recheck) {
                this.recheck = recheck;
            }

            public Object getRecheckStatus() {
                return recheckStatus;
            }

            public void setRecheckStatus(Object recheckStatus) {
                this.recheckStatus = recheckStatus;
            }

            public Object getCheckAndReplyLeader() {
                return checkAndReplyLeader;
            }

            public void setCheckAndReplyLeader(Object checkAndReplyLeader) {
                this.checkAndReplyLeader = checkAndReplyLeader;
            }

            public Object getCheckAndReplyTime() {
                return checkAndReplyTime;
            }

            public void setCheckAndReplyTime(Object checkAndReplyTime) {
                this.checkAndReplyTime = checkAndReplyTime;
            }

            public Object getRecheckPerson() {
                return recheckPerson;
            }

            public void setRecheckPerson(Object recheckPerson) {
                this.recheckPerson = recheckPerson;
            }

            /**
             * Typed Object: a text value stays a String, but a numeric one becomes a Double. For
             * example, 12345678 comes back as 1.2345678E7, and its toString prints that scientific
             * form.
             */
            public Object getRecheckTime() {
                return recheckTime;
            }

            /**
             * Stores any object as given. The value is not checked or converted, so later readers
             * must handle every runtime type the parser can produce.
             */
            public void setRecheckTime(Object recheckTime) {
                this.recheckTime = recheckTime;
            }
        }
    }
}
