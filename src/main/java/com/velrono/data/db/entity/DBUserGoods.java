/*
 * Holds one goods record owned by a user: category ids, a buy type and order id, a start and end
 * time, a status, names, a sort order, progress strings, and a JSON string for sub-items. The 32
 * stored fields are nullable wrappers. Below them are three groups: getSafe accessors that turn
 * null numbers into 0, transient fields that Java serialization skips and the constructors never
 * fill, and status helpers such as isGoodsVaild and isGoodsOutOfDate that return false when their
 * field is null. The transient fields keep their defaults (0 or null) until their own setters are
 * called.
 */
package com.velrono.data.db.entity;

import java.util.List;

/**
 * Entity mapped to table "DBUSER_GOODS".
 */
public class DBUserGoods implements java.io.Serializable {

    private Long id;
    private Integer firstCategory;
    private Integer secondCategory;
    private Integer buyType;
    private Long startTime;
    private Long endTime;
    private Integer status;
    private String resource;
    private Long createTime;
    private String goodsName;
    private Integer goodsId;
    private Integer goodsGroupId;
    private Integer signStatus;
    private Long learningTime;
    private Long userId;
    private Integer sortOrder;
    private Integer goodsResourceType;
    private Integer goodsType;
    private Integer isGoodsUp;
    private Long buyOrderId;
    private String videoProgress;
    private String liveProgress;
    private String homeworkProgress;
    private String paperProgress;
    private String agreementName;
    private Integer goodCategory;
    private String proStudyProgress;
    /**
     * Raw JSON text that this class never parses. The transient subList is a separate field:
     * setting one does not update the other.
     */
    private String subListJson;
    private Integer subObjectCount;
    private Integer rootGoodsId;
    private Integer lastExpireDay;
    private String secondCategoryName;
    /** Fold state of the goods row in the study centre list (not stored). */
    private transient int isExpandState;

    public DBUserGoods() {
    }

    public DBUserGoods(Long id) {
        this.id = id;
    }

    /**
     * Takes all 32 stored fields in field order. Many neighbours share a type (goodsId,
     * goodsGroupId and signStatus are all Integer), so a misplaced argument compiles silently. No
     * transient field is set here.
     */
    public DBUserGoods(Long id, Integer firstCategory, Integer secondCategory, Integer buyType, Long startTime, Long endTime, Integer status, String resource, Long createTime, String goodsName, Integer goodsId, Integer goodsGroupId, Integer signStatus, Long learningTime, Long userId, Integer sortOrder, Integer goodsResourceType, Integer goodsType, Integer isGoodsUp, Long buyOrderId, String videoProgress, String liveProgress, String homeworkProgress, String paperProgress, String agreementName, Integer goodCategory, String proStudyProgress, String subListJson, Integer subObjectCount, Integer rootGoodsId, Integer lastExpireDay, String secondCategoryName) {
        this.id = id;
        this.firstCategory = firstCategory;
        this.secondCategory = secondCategory;
        this.buyType = buyType;
        this.startTime = startTime;
        this.endTime = endTime;
        this.status = status;
        this.resource = resource;
        this.createTime = createTime;
        this.goodsName = goodsName;
        this.goodsId = goodsId;
        this.goodsGroupId = goodsGroupId;
        this.signStatus = signStatus;
        this.learningTime = learningTime;
        this.userId = userId;
        this.sortOrder = sortOrder;
        this.goodsResourceType = goodsResourceType;
        this.goodsType = goodsType;
        this.isGoodsUp = isGoodsUp;
        this.buyOrderId = buyOrderId;
        this.videoProgress = videoProgress;
        this.liveProgress = liveProgress;
        this.homeworkProgress = homeworkProgress;
        this.paperProgress = paperProgress;
        this.agreementName = agreementName;
        this.goodCategory = goodCategory;
        this.proStudyProgress = proStudyProgress;
        this.subListJson = subListJson;
        this.subObjectCount = subObjectCount;
        this.rootGoodsId = rootGoodsId;
        this.lastExpireDay = lastExpireDay;
        this.secondCategoryName = secondCategoryName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getFirstCategory() {
        return firstCategory;
    }

    public void setFirstCategory(Integer firstCategory) {
        this.firstCategory = firstCategory;
    }

    public Integer getSecondCategory() {
        return secondCategory;
    }

    public void setSecondCategory(Integer secondCategory) {
        this.secondCategory = secondCategory;
    }

    public Integer getBuyType() {
        return buyType;
    }

    public void setBuyType(Integer buyType) {
        this.buyType = buyType;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public Integer getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(Integer goodsId) {
        this.goodsId = goodsId;
    }

    public Integer getGoodsGroupId() {
        return goodsGroupId;
    }

    public void setGoodsGroupId(Integer goodsGroupId) {
        this.goodsGroupId = goodsGroupId;
    }

    public Integer getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(Integer signStatus) {
        this.signStatus = signStatus;
    }

    public Long getLearningTime() {
        return learningTime;
    }

    public void setLearningTime(Long learningTime) {
        this.learningTime = learningTime;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    public Integer getGoodsResourceType() {
        return goodsResourceType;
    }

    public void setGoodsResourceType(Integer goodsResourceType) {
        this.goodsResourceType = goodsResourceType;
    }

    public Integer getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(Integer goodsType) {
        this.goodsType = goodsType;
    }

    public Integer getIsGoodsUp() {
        return isGoodsUp;
    }

    public void setIsGoodsUp(Integer isGoodsUp) {
        this.isGoodsUp = isGoodsUp;
    }

    public Long getBuyOrderId() {
        return buyOrderId;
    }

    public void setBuyOrderId(Long buyOrderId) {
        this.buyOrderId = buyOrderId;
    }

    public String getVideoProgress() {
        return videoProgress;
    }

    public void setVideoProgress(String videoProgress) {
        this.videoProgress = videoProgress;
    }

    public String getLiveProgress() {
        return liveProgress;
    }

    public void setLiveProgress(String liveProgress) {
        this.liveProgress = liveProgress;
    }

    public String getHomeworkProgress() {
        return homeworkProgress;
    }

    public void setHomeworkProgress(String homeworkProgress) {
        this.homeworkProgress = homeworkProgress;
    }

    public String getPaperProgress() {
        return paperProgress;
    }

    public void setPaperProgress(String paperProgress) {
        this.paperProgress = paperProgress;
    }

    public String getAgreementName() {
        return agreementName;
    }

    public void setAgreementName(String agreementName) {
        this.agreementName = agreementName;
    }

    public Integer getGoodCategory() {
        return goodCategory;
    }

    public void setGoodCategory(Integer goodCategory) {
        this.goodCategory = goodCategory;
    }

    public String getProStudyProgress() {
        return proStudyProgress;
    }

    public void setProStudyProgress(String proStudyProgress) {
        this.proStudyProgress = proStudyProgress;
    }

    public String getSubListJson() {
        return subListJson;
    }

    public void setSubListJson(String subListJson) {
        this.subListJson = subListJson;
    }

    public Integer getSubObjectCount() {
        return subObjectCount;
    }

    public void setSubObjectCount(Integer subObjectCount) {
        this.subObjectCount = subObjectCount;
    }

    public Integer getRootGoodsId() {
        return rootGoodsId;
    }

    public void setRootGoodsId(Integer rootGoodsId) {
        this.rootGoodsId = rootGoodsId;
    }

    public Integer getLastExpireDay() {
        return lastExpireDay;
    }

    public void setLastExpireDay(Integer lastExpireDay) {
        this.lastExpireDay = lastExpireDay;
    }

    public String getSecondCategoryName() {
        return secondCategoryName;
    }

    public void setSecondCategoryName(String secondCategoryName) {
        this.secondCategoryName = secondCategoryName;
    }

    /**
     * Each getSafe accessor below unboxes with 0 (or 0L) for null, so int or long comparisons
     * never throw. A stored 0 and a missing value read alike.
     */
    public long getSafeBuyOrderId() {
        return buyOrderId == null ? 0L : buyOrderId;
    }
    public int getSafeBuyType() {
        return buyType == null ? 0 : buyType;
    }
    /**
     * A null end time gives 0, the same value that isGoodsOutOfDate treats as "no expiry".
     */
    public long getSafeEndTime() {
        return endTime == null ? 0L : endTime;
    }
    public int getSafeGoodsGroupId() {
        return goodsGroupId == null ? 0 : goodsGroupId;
    }
    public int getSafeGoodsId() {
        return goodsId == null ? 0 : goodsId;
    }
    public int getSafeGoodsType() {
        return goodsType == null ? 0 : goodsType;
    }
    public String getSafeHomeworkProgress() {
        return homeworkProgress;
    }
    public int getSafeIsGoodsUp() {
        return isGoodsUp == null ? 0 : isGoodsUp;
    }
    public String getSafeLiveProgress() {
        return liveProgress;
    }
    public String getSafePaperProgress() {
        return paperProgress;
    }
    /**
     * Reads the secondCategory field and returns 0 when it is null.
     */
    public int getSafeSecondCategoryId() {
        return secondCategory == null ? 0 : secondCategory;
    }
    public int getSafeSignStatus() {
        return signStatus == null ? 0 : signStatus;
    }
    public int getSafeStatus() {
        return status == null ? 0 : status;
    }
    public String getSafeVideoProgress() {
        return videoProgress;
    }
    /** Whether the goods is a CS Pro course; not stored. */
    private transient int isStudyPro;

    /** Lesson count of the CS Pro report; not stored. */
    private transient String lessonCount;

    /** Study length of the CS Pro report; not stored. */
    private transient String studyLength;

    /** 1 when the goods is new to the user; not stored. */
    private transient int newFlag;

    /** The goods of a package; stored as subListJson. */
    private transient java.util.List<DBUserGoods> subList;

    /**
     * Stores the raw int, but isStudyPro reports true only when it equals 1.
     */
    public void setIsStudyPro(int isStudyPro) {
        this.isStudyPro = isStudyPro;
    }

    /**
     * True for 1 only; 0, 2 or any other value gives false.
     */
    public boolean isStudyPro() {
        return isStudyPro == 1;
    }

    public String getLessonCount() {
        return lessonCount;
    }

    public void setLessonCount(String lessonCount) {
        this.lessonCount = lessonCount;
    }

    public String getStudyLength() {
        return studyLength;
    }

    public void setStudyLength(String studyLength) {
        this.studyLength = studyLength;
    }

    public int getNewFlag() {
        return newFlag;
    }

    public void setNewFlag(int newFlag) {
        this.newFlag = newFlag;
    }

    /**
     * Returns the held list itself, not a copy, so changes made by the caller show up in this
     * object. It is null until setSubList is called.
     */
    public java.util.List<DBUserGoods> getSubList() {
        return subList;
    }

    public void setSubList(java.util.List<DBUserGoods> subList) {
        this.subList = subList;
    }

    /** Goods category 1 is a CS Pro course. */
    public boolean isCSPro() {
        // The null check runs before == unboxes the value, so a null category gives false instead
        // of throwing; any value other than 1 also gives false.
        return goodCategory != null && goodCategory == 1;
    }

    /** Status 1 is a valid purchase. */
    public boolean isGoodsVaild() {
        // Checks null before unboxing. For example, status 2 and status null both give false.
        return status != null && status == 1;
    }

    /** The end time (milliseconds) has passed. */
    public boolean isGoodsOutOfDate() {
        // A null or 0 end time means no expiry and gives false. Otherwise the value is compared
        // with the device clock, so the result can change between calls while the object stays the
        // same. For example, an endTime of 1000 counts as expired at any current time after 1000.
        return endTime != null && endTime > 0 && endTime < System.currentTimeMillis();
    }

    /** Sign status 1: an agreement has to be signed first. */
    public boolean isNeedSign() {
        // A null sign status counts as no signing needed and gives false.
        return signStatus != null && signStatus == 1;
    }

    /** The buy type is the order type of the purchase. */
    public int getBuyOrderType() {
        // Returns the same value as getSafeBuyType: buyType unboxed, with 0 for null.
        return buyType == null ? 0 : buyType;
    }

    /** The stored goods type, or the given type when none is stored. */
    public int getGoodsTypeByPara(int type, int phaseId) {
        // The stored type wins when present. For example, goodsType null with type 3 returns 3,
        // while goodsType 5 returns 5 whatever type is.
        return goodsType != null ? goodsType : type;
    }

    /**
     * The fold state is transient, so it is not set by the full constructor and is 0 again after
     * Java deserialization.
     */
    public void setIsExpandState(int isExpandState) {
        this.isExpandState = isExpandState;
    }

}
