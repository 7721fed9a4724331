/*
 * Maps a paged JSON response onto three nested Gson model classes: the outer object holds a data
 * block, an int status and an untyped desc, and the data block holds paging counters plus a list
 * of item records. Each of the three classes carries the same four static parsers, which build
 * either one object or a list, from raw JSON or from the string stored under a named key of an
 * enclosing JSON object. The parsers share no state, and each call builds its own Gson instance.
 * Fields bind to JSON keys by their exact Java names, and values are stored as received, with
 * nothing derived or validated.
 */
package cn.brilelix.luan.ui.fragment.matrix.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Top level of the response. Gson fills it through reflection using the implicit no-argument
 * constructor, so a key missing from the JSON leaves its field at the Java default.
 */
public class CountyHallDepartmentNews {

    /**
     * Holds the paging block and item list; null when the response has no data key or carries JSON
     * null there.
     */
    private DataBeanX data;
    /**
     * Stays 0 when absent. Gson also accepts a quoted number such as "200" and stores 200, while a
     * fractional value such as 1.5 makes the whole parse throw.
     */
    private int status;
    /**
     * Declared as Object, so Gson picks the Java type from the JSON token: a string stays a
     * String, a number becomes a Double, an object becomes a map and an array a list. Callers must
     * check the type before casting.
     */
    private Object desc;

    /**
     * Parses the whole string as one response object. A null string yields null from Gson, and
     * malformed JSON throws Gson's unchecked JsonSyntaxException, which is not caught here.
     */
    public static CountyHallDepartmentNews objectFromData(String str) {
        return new Gson().fromJson(str, CountyHallDepartmentNews.class);
    }

    /**
     * Reads the value stored under key in an enclosing JSON object, turns it into text with
     * getString, and hands only that text to Gson, so the outer wrapper never reaches the model.
     */
    public static CountyHallDepartmentNews objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            return new Gson().fromJson(jsonObject.getString(key), CountyHallDepartmentNews.class);
        } catch (JSONException e) {
            // Only JSONException is caught: a bad outer document or a missing key prints the stack
            // trace and falls through to null, while Gson errors in the inner text still propagate
            // to the caller.
            e.printStackTrace();
        }
        // Callers must null-check, because null means either the outer parse or key lookup failed
        // or Gson itself produced nothing.
        return null;
    }

    /**
     * Parses a top-level JSON array into a list of response objects.
     */
    public static List<CountyHallDepartmentNews> arrayCountyHallDepartmentNewsFromData(String str) {

        // The anonymous TypeToken subclass keeps the generic element type at runtime. With a plain
        // List class instead, Gson would fill the list with maps rather than response objects.
        Type listType = new TypeToken<ArrayList<CountyHallDepartmentNews>>() {
        }.getType();

        // Gson builds an ArrayList here; a null input string gives null rather than an empty list.
        return new Gson().fromJson(str, listType);
    }

    /**
     * Same key lookup as the single-object variant, but the value under key must hold array text.
     */
    public static List<CountyHallDepartmentNews> arrayCountyHallDepartmentNewsFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<CountyHallDepartmentNews>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On a caught JSONException the array variants return an empty mutable list instead of
        // null, unlike the single-object helpers, so callers of this method can iterate the result
        // directly.
        return new ArrayList();


    }

    /**
     * Returns the stored reference itself; null when the data key was missing.
     */
    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Object getDesc() {
        return desc;
    }

    public void setDesc(Object desc) {
        this.desc = desc;
    }

    /**
     * Paging block of the response: counters read straight from the JSON plus the item list. No
     * counter is computed or cross-checked here, so pageCount, for example, is not derived from
     * total and pageSize.
     */
    public static class DataBeanX {
        /**
         * The int counters stay 0 when their keys are absent, so a 0 cannot be told apart from a
         * missing value.
         */
        private int total;
        private int pageSize;
        private int pageIndex;
        private int pageCount;
        /**
         * Kept as Object, so a JSON true arrives as Boolean.TRUE and a JSON 1 as the Double 1.0;
         * callers cannot read it as a plain boolean without checking its type.
         */
        private Object hasMore;
        /**
         * Untyped like hasMore; whatever JSON type arrives is kept in Gson's generic form of
         * String, Double, Boolean, map or list.
         */
        private Object totalCountMax;
        private Object linkPrefix;
        private int startNumber;
        /**
         * Because the field is declared as List<DataBean>, Gson builds DataBean elements here
         * without any TypeToken. Null if the key is absent, and possibly empty.
         */
        private List<DataBean> data;

        /**
         * Same parsing as the outer class, applied to the data block alone, for text that already
         * holds just that block.
         */
        public static DataBeanX objectFromData(String str) {
            return new Gson().fromJson(str, DataBeanX.class);
        }

        /**
         * Key-based variant; returns null after printing the stack trace when the outer text is
         * not a JSON object or the key is missing.
         */
        public static DataBeanX objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);
                return new Gson().fromJson(jsonObject.getString(key), DataBeanX.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Parses a JSON array of data blocks, with the TypeToken carrying the ArrayList<DataBeanX>
         * element type into Gson.
         */
        public static List<DataBeanX> arrayDataBeanXFromData(String str) {
            Type listType = new TypeToken<ArrayList<DataBeanX>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        /**
         * Looks up key first, then parses its value as an array of data blocks.
         */
        public static List<DataBeanX> arrayDataBeanXFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                Type listType = new TypeToken<ArrayList<DataBeanX>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Empty list on a caught JSONException; Gson parse failures of the inner text are
            // thrown instead of landing here.
            return new ArrayList();

        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageIndex() {
            return pageIndex;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public int getPageCount() {
            return pageCount;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public Object getHasMore() {
            return hasMore;
        }

        public void setHasMore(Object hasMore) {
            this.hasMore = hasMore;
        }

        public Object getTotalCountMax() {
            return totalCountMax;
        }

        public void setTotalCountMax(Object totalCountMax) {
            this.totalCountMax = totalCountMax;
        }

        public Object getLinkPrefix() {
            return linkPrefix;
        }

        public void setLinkPrefix(Object linkPrefix) {
            this.linkPrefix = linkPrefix;
        }

        public int getStartNumber() {
            return startNumber;
        }

        public void setStartNumber(int startNumber) {
            this.startNumber = startNumber;
        }

        /**
         * Returns the live list held by the model, so changes a caller makes to it show up in
         * later getData calls on the same object.
         */
        public List<DataBean> getData() {
            return data;
        }

        /**
         * Stores the reference as given, with no copy; null is accepted.
         */
        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One item record. Only ssqdName and gatewayApplyUrl are typed as String. Every other
         * field is an Object holding Gson's generic mapping, so a numeric id of 12 arrives as the
         * Double 12.0 and a nested object as a map.
         */
        public static class DataBean {

            private Object id;
            private Object ssqdCode;
            private Object isPermisionDivid;
            private Object ssqdVersion;
            private Object tmplId;
            /**
             * A JSON number here is turned into its string form by Gson, while an object or array
             * value makes the whole parse throw.
             */
            private String ssqdName;
            private Object ssqdBaseCode;
            private Object mlqdCode;
            private Object mlqdVersion;
            private Object tmplSsqdCode;
            private Object tmplSsqdVersion;
            private Object ssqdZoneCode;
            private Object ssqdZoneName;
            private Object ssqdDeptCode;
            private Object ssqdDeptName;
            private Object ssqdTypeCode;
            private Object ssqdMasterStatusCode;
            private Object ssqdApproveStatusCode;
            private Object ssqdOrigin;
            private Object ssqdSubjectNature;
            private Object exerciseLevel;
            private Object itemType;
            private Object implementOrgName;
            private Object hostOffices;
            private Object isStageHandle;
            private Object hanleForm;
            private Object operationScope;
            private Object isCharge;
            private Object webPay;
            private Object isSpec;
            private Object isZjfw;
            private Object isCoorperate;
            private Object isSink;
            private Object publishStatus;
            private Object publishTime;
            private Object createTime;
            private Object serviceObject;
            private Object infoClassPtheme;
            private Object infoClassCtheme;
            private Object infoClassPobject;
            private Object infoClassCobject;
            private Object webHandleDepth;
            private Object chargeStandard;
            private Object hasNumlimit;
            private Object isBook;
            private Object legalTime;
            private Object promiseTime;
            private Object materialCollectForm;
            private Object resultReceiveWay;
            private Object dataConstruction;
            private Object oldSf;
            private Object newSf;
            private Object dealScheduleNo;
            private Object isDelete;
            /**
             * Despite the name, this holds a parsed value, not raw text: a nested JSON object
             * lands here as a map, while a string value stays a String.
             */
            private Object json;
            private Object processImgJson;
            private Object infoClassPcyfl;
            private Object infoClassCcyfl;
            private Object isTransferAdd;
            private Object transferSourceSsqdcode;
            private Object sfjzzwdt;
            private Object sfsycsjythtbsx;
            /**
             * Shares its name with the local variable in the static parsers below. Those static
             * methods cannot see instance fields, so the two never clash.
             */
            private Object jsonObject;
            private Object processImgs;
            /**
             * Typed as String like ssqdName; null when the key is missing.
             */
            private String gatewayApplyUrl;

            /**
             * Parses a single item record from raw JSON text, with the same null and error
             * behaviour as the outer class.
             */
            public static DataBean objectFromData(String str) {
                return new Gson().fromJson(str, DataBean.class);
            }

            /**
             * Returns null, after printing the stack trace, when the outer text is not a JSON
             * object or lacks key.
             */
            public static DataBean objectFromData(String str, String key) {

                try {
                    JSONObject jsonObject = new JSONObject(str);
                    return new Gson().fromJson(jsonObject.getString(key), DataBean.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            /**
             * Parses an array of item records, with the element type supplied by the TypeToken.
             */
            public static List<DataBean> arrayDataBeanFromData(String str) {
                Type listType = new TypeToken<ArrayList<DataBean>>() {
                }.getType();

                return new Gson().fromJson(str, listType);
            }

            /**
             * Key lookup followed by an array parse of the value's text.
             */
            public static List<DataBean> arrayDataBeanFromData(String str, String key) {

                try {
                    JSONObject jsonObject = new JSONObject(str);

                    Type listType = new TypeToken<ArrayList<DataBean>>() {
                    }.getType();

                    return new Gson().fromJson(jsonObject.getString(key), listType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Empty list, not null, when the outer parse or key lookup fails.
                return new ArrayList();

            }

            /**
             * Returns the raw Gson value. For a numeric id it is a Double, so cast through Number
             * before reading it as a long.
             */
            public Object getId() {
                return id;
            }

            public void setId(Object id) {
                this.id = id;
            }

            public Object getSsqdCode() {
                return ssqdCode;
            }

            public void setSsqdCode(Object ssqdCode) {
                this.ssqdCode = ssqdCode;
            }

            public Object getSsqdVersion() {
                return ssqdVersion;
            }

            public void setSsqdVersion(Object ssqdVersion) {
                this.ssqdVersion = ssqdVersion;
            }

            /**
             * One of the two getters in this record that return a typed String rather than an
             * Object.
             */
            public String getSsqdName() {
                return ssqdName;
            }

            public void setSsqdName(String ssqdName) {
                this.ssqdName = ssqdName;
            }

            public Object getSsqdBaseCode() {
                return ssqdBaseCode;
            }

            public void setSsqdBaseCode(Object ssqdBaseCode) {
                this.ssqdBaseCode = ssqdBaseCode;
            }

            public Object getMlqdCode() {
                return mlqdCode;
            }

            public void setMlqdCode(Object mlqdCode) {
                this.mlqdCode = mlqdCode;
            }

            public Object getMlqdVersion() {
                return mlqdVersion;
            }

            public void setMlqdVersion(Object mlqdVersion) {
                this.mlqdVersion = mlqdVersion;
            }

            public Object getTmplId() {
                return tmplId;
            }

            public void setTmplId(Object tmplId) {
                this.tmplId = tmplId;
            }


            public Object getTmplSsqdCode() {
                return tmplSsqdCode;
            }

            public void setTmplSsqdCode(Object tmplSsqdCode) {
                this.tmplSsqdCode = tmplSsqdCode;
            }

            public Object getTmplSsqdVersion() {
                return tmplSsqdVersion;
            }

            public void setTmplSsqdVersion(Object tmplSsqdVersion) {
                this.tmplSsqdVersion = tmplSsqdVersion;
            }

            public Object getSsqdZoneCode() {
                return ssqdZoneCode;
            }

            public void setSsqdZoneCode(Object ssqdZoneCode) {
                this.ssqdZoneCode = ssqdZoneCode;
            }

            public Object getSsqdZoneName() {
                return ssqdZoneName;
            }

            public void setSsqdZoneName(Object ssqdZoneName) {
                this.ssqdZoneName = ssqdZoneName;
            }

            public Object getSsqdDeptCode() {
                return ssqdDeptCode;
            }

            public void setSsqdDeptCode(Object ssqdDeptCode) {
                this.ssqdDeptCode = ssqdDeptCode;
            }

            public Object getSsqdDeptName() {
                return ssqdDeptName;
            }

            public void setSsqdDeptName(Object ssqdDeptName) {
                this.ssqdDeptName = ssqdDeptName;
            }

            public Object getSsqdTypeCode() {
                return ssqdTypeCode;
            }

            public void setSsqdTypeCode(Object ssqdTypeCode) {
                this.ssqdTypeCode = ssqdTypeCode;
            }

            public Object getSsqdMasterStatusCode() {
                return ssqdMasterStatusCode;
            }

            public void setSsqdMasterStatusCode(Object ssqdMasterStatusCode) {
                this.ssqdMasterStatusCode = ssqdMasterStatusCode;
            }

            public Object getSsqdApproveStatusCode() {
                return ssqdApproveStatusCode;
            }

            public void setSsqdApproveStatusCode(Object ssqdApproveStatusCode) {
                this.ssqdApproveStatusCode = ssqdApproveStatusCode;
            }

            public Object getSsqdOrigin() {
                return ssqdOrigin;
            }

            public void setSsqdOrigin(Object ssqdOrigin) {
                this.ssqdOrigin = ssqdOrigin;
            }

            public Object getSsqdSubjectNature() {
                return ssqdSubjectNature;
            }

            public void setSsqdSubjectNature(Object ssqdSubjectNature) {
                this.ssqdSubjectNature = ssqdSubjectNature;
            }

            public Object getExerciseLevel() {
                return exerciseLevel;
            }

            public void setExerciseLevel(Object exerciseLevel) {
                this.exerciseLevel = exerciseLevel;
            }

            public Object getItemType() {
                return itemType;
            }

            public void setItemType(Object itemType) {
                this.itemType = itemType;
            }

            public Object getImplementOrgName() {
                return implementOrgName;
            }

            public void setImplementOrgName(Object implementOrgName) {
                this.implementOrgName = implementOrgName;
            }

            public Object getHostOffices() {
                return hostOffices;
            }

            public void setHostOffices(Object hostOffices) {
                this.hostOffices = hostOffices;
            }

            public Object getIsStageHandle() {
                return isStageHandle;
            }

            public void setIsStageHandle(Object isStageHandle) {
                this.isStageHandle = isStageHandle;
            }

            public Object getHanleForm() {
                return hanleForm;
            }

            public void setHanleForm(Object hanleForm) {
                this.hanleForm = hanleForm;
            }

            public Object getOperationScope() {
                return operationScope;
            }

            public void setOperationScope(Object operationScope) {
                this.operationScope = operationScope;
            }

            public Object getIsCharge() {
                return isCharge;
            }

            public void setIsCharge(Object isCharge) {
                this.isCharge = isCharge;
            }

            public Object getWebPay() {
                return webPay;
            }

            public void setWebPay(Object webPay) {
                this.webPay = webPay;
            }

            public Object getIsSpec() {
                return isSpec;
            }

            public void setIsSpec(Object isSpec) {
                this.isSpec = isSpec;
            }

            public Object getIsZjfw() {
                return isZjfw;
            }

            public void setIsZjfw(Object isZjfw) {
                this.isZjfw = isZjfw;
            }

            public Object getIsCoorperate() {
                return isCoorperate;
            }

            public void setIsCoorperate(Object isCoorperate) {
                this.isCoorperate = isCoorperate;
            }

            public Object getIsSink() {
                return isSink;
            }

            public void setIsSink(Object isSink) {
                this.isSink = isSink;
            }

            public Object getPublishStatus() {
                return publishStatus;
            }

            public void setPublishStatus(Object publishStatus) {
                this.publishStatus = publishStatus;
            }

            public Object getPublishTime() {
                return publishTime;
            }

            public void setPublishTime(Object publishTime) {
                this.publishTime = publishTime;
            }

            public Object getCreateTime() {
                return createTime;
            }

            public void setCreateTime(Object createTime) {
                this.createTime = createTime;
            }

            public Object getServiceObject() {
                return serviceObject;
            }

            public void setServiceObject(Object serviceObject) {
                this.serviceObject = serviceObject;
            }

            public Object getInfoClassPtheme() {
                return infoClassPtheme;
            }

            public void setInfoClassPtheme(Object infoClassPtheme) {
                this.infoClassPtheme = infoClassPtheme;
            }

            public Object getInfoClassCtheme() {
                return infoClassCtheme;
            }

            public void setInfoClassCtheme(Object infoClassCtheme) {
                this.infoClassCtheme = infoClassCtheme;
            }

            public Object getInfoClassPobject() {
                return infoClassPobject;
            }

            public void setInfoClassPobject(Object infoClassPobject) {
                this.infoClassPobject = infoClassPobject;
            }

            public Object getInfoClassCobject() {
                return infoClassCobject;
            }

            public void setInfoClassCobject(Object infoClassCobject) {
                this.infoClassCobject = infoClassCobject;
            }

            public Object getWebHandleDepth() {
                return webHandleDepth;
            }

            public void setWebHandleDepth(Object webHandleDepth) {
                this.webHandleDepth = webHandleDepth;
            }

            public Object getChargeStandard() {
                return chargeStandard;
            }

            public void setChargeStandard(Object chargeStandard) {
                this.chargeStandard = chargeStandard;
            }

            public Object getHasNumlimit() {
                return hasNumlimit;
            }

            public void setHasNumlimit(Object hasNumlimit) {
                this.hasNumlimit = hasNumlimit;
            }

            /**
             * This getter and setter sit away from the field's declaration. Gson binds through
             * fields, not accessors, so their position has no effect on parsing.
             */
            public Object getIsPermisionDivid() {
                return isPermisionDivid;
            }

            public void setIsPermisionDivid(Object isPermisionDivid) {
                this.isPermisionDivid = isPermisionDivid;
            }

            public Object getIsBook() {
                return isBook;
            }

            public void setIsBook(Object isBook) {
                this.isBook = isBook;
            }

            public Object getLegalTime() {
                return legalTime;
            }

            public void setLegalTime(Object legalTime) {
                this.legalTime = legalTime;
            }

            public Object getPromiseTime() {
                return promiseTime;
            }

            public void setPromiseTime(Object promiseTime) {
                this.promiseTime = promiseTime;
            }

            public Object getMaterialCollectForm() {
                return materialCollectForm;
            }

            public void setMaterialCollectForm(Object materialCollectForm) {
                this.materialCollectForm = materialCollectForm;
            }

            public Object getResultReceiveWay() {
                return resultReceiveWay;
            }

            public void setResultReceiveWay(Object resultReceiveWay) {
                this.resultReceiveWay = resultReceiveWay;
            }

            public Object getDataConstruction() {
                return dataConstruction;
            }

            public void setDataConstruction(Object dataConstruction) {
                this.dataConstruction = dataConstruction;
            }

            public Object getOldSf() {
                return oldSf;
            }

            public void setOldSf(Object oldSf) {
                this.oldSf = oldSf;
            }

            public Object getNewSf() {
                return newSf;
            }

            public void setNewSf(Object newSf) {
                this.newSf = newSf;
            }

            public Object getDealScheduleNo() {
                return dealScheduleNo;
            }

            public void setDealScheduleNo(Object dealScheduleNo) {
                this.dealScheduleNo = dealScheduleNo;
            }

            public Object getIsDelete() {
                return isDelete;
            }

            public void setIsDelete(Object isDelete) {
                this.isDelete = isDelete;
            }

            /**
             * Returns the stored value as is; a map is not turned back into JSON text.
             */
            public Object getJson() {
                return json;
            }

            public void setJson(Object json) {
                this.json = json;
            }

            public Object getProcessImgJson() {
                return processImgJson;
            }

            public void setProcessImgJson(Object processImgJson) {
                this.processImgJson = processImgJson;
            }

            public Object getInfoClassPcyfl() {
                return infoClassPcyfl;
            }

            public void setInfoClassPcyfl(Object infoClassPcyfl) {
                this.infoClassPcyfl = infoClassPcyfl;
            }

            public Object getInfoClassCcyfl() {
                return infoClassCcyfl;
            }

            public void setInfoClassCcyfl(Object infoClassCcyfl) {
                this.infoClassCcyfl = infoClassCcyfl;
            }

            public Object getIsTransferAdd() {
                return isTransferAdd;
            }

            public void setIsTransferAdd(Object isTransferAdd) {
                this.isTransferAdd = isTransferAdd;
            }

            public Object getTransferSourceSsqdcode() {
                return transferSourceSsqdcode;
            }

            public void setTransferSourceSsqdcode(Object transferSourceSsqdcode) {
                this.transferSourceSsqdcode = transferSourceSsqdcode;
            }

            public Object getSfjzzwdt() {
                return sfjzzwdt;
            }

            public void setSfjzzwdt(Object sfjzzwdt) {
                this.sfjzzwdt = sfjzzwdt;
            }

            public Object getSfsycsjythtbsx() {
                return sfsycsjythtbsx;
            }

            public void setSfsycsjythtbsx(Object sfsycsjythtbsx) {
                this.sfsycsjythtbsx = sfsycsjythtbsx;
            }

            public Object getJsonObject() {
                return jsonObject;
            }

            public void setJsonObject(Object jsonObject) {
                this.jsonObject = jsonObject;
            }

            public Object getProcessImgs() {
                return processImgs;
            }

            public void setProcessImgs(Object processImgs) {
                this.processImgs = processImgs;
            }

            /**
             * Returns the stored value unchanged; nothing in this class checks its format.
             */
            public String getGatewayApplyUrl() {
                return gatewayApplyUrl;
            }

            public void setGatewayApplyUrl(String gatewayApplyUrl) {
                this.gatewayApplyUrl = gatewayApplyUrl;
            }
        }
    }
}
