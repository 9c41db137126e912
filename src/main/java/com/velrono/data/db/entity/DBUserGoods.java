package com.velrono.data.db.entity;

import java.io.Serializable;
import java.util.List;

public class DBUserGoods implements Serializable {
    private String secondCategoryName;
    private boolean goodsVaild;
    private boolean goodsOutOfDate;
    private Long endTime;
    private int newFlag;
    private Integer goodsType;
    private String goodsName;
    private boolean CSPro;
    private String safeVideoProgress;
    private String safeLiveProgress;
    private String safePaperProgress;
    private String safeHomeworkProgress;
    private String studyLength;
    private String lessonCount;
    private String proStudyProgress;
    private int goodsId;
    private long safeBuyOrderId;
    private int safeBuyType;
    private Integer isGoodsUp;
    private int safeIsGoodsUp;
    private Integer sortOrder;
    private List<DBUserGoods> subList;
    private Integer goodCategory;
    private Long userId;
    private Integer firstCategory;
    private Integer secondCategory;
    private Integer buyType;
    private Long startTime;
    private Integer status;
    private String resource;
    private Long createTime;
    private Integer signStatus;
    private Long learningTime;
    private Integer goodsGroupId;
    private Integer goodsResourceType;
    private Long buyOrderId;
    private String videoProgress;
    private String liveProgress;
    private String homeworkProgress;
    private String paperProgress;
    private String agreementName;
    private int isStudyPro;
    private Integer subObjectCount;
    private Integer rootGoodsId;
    private Integer lastExpireDay;
    private String subListJson;
    private Long id;
    private int safeGoodsType;
    private int safeStatus;
    private long safeEndTime;
    private int safeSecondCategoryId;
    private int buyOrderType;
    private int safeGoodsId;
    private int safeGoodsGroupId;
    private boolean needSign;
    private boolean studyPro;
    private int safeSignStatus;

    public String getSecondCategoryName() {
        return secondCategoryName;
    }

    public void setSecondCategoryName(String secondCategoryName) {
        this.secondCategoryName = secondCategoryName;
    }

    public boolean isGoodsVaild() {
        return goodsVaild;
    }

    public boolean isGoodsOutOfDate() {
        return goodsOutOfDate;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public int getNewFlag() {
        return newFlag;
    }

    public void setNewFlag(int newFlag) {
        this.newFlag = newFlag;
    }

    public Integer getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(Integer goodsType) {
        this.goodsType = goodsType;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public boolean isCSPro() {
        return CSPro;
    }

    public String getSafeVideoProgress() {
        return safeVideoProgress;
    }

    public String getSafeLiveProgress() {
        return safeLiveProgress;
    }

    public String getSafePaperProgress() {
        return safePaperProgress;
    }

    public String getSafeHomeworkProgress() {
        return safeHomeworkProgress;
    }

    public String getStudyLength() {
        return studyLength;
    }

    public void setStudyLength(String studyLength) {
        this.studyLength = studyLength;
    }

    public String getLessonCount() {
        return lessonCount;
    }

    public void setLessonCount(String lessonCount) {
        this.lessonCount = lessonCount;
    }

    public String getProStudyProgress() {
        return proStudyProgress;
    }

    public void setProStudyProgress(String proStudyProgress) {
        this.proStudyProgress = proStudyProgress;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public long getSafeBuyOrderId() {
        return safeBuyOrderId;
    }

    public int getSafeBuyType() {
        return safeBuyType;
    }

    public Integer getIsGoodsUp() {
        return isGoodsUp;
    }

    public void setIsGoodsUp(Integer isGoodsUp) {
        this.isGoodsUp = isGoodsUp;
    }

    public int getSafeIsGoodsUp() {
        return safeIsGoodsUp;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    public List<DBUserGoods> getSubList() {
        return subList;
    }

    public void setSubList(List<DBUserGoods> subList) {
        this.subList = subList;
    }

    public Integer getGoodCategory() {
        return goodCategory;
    }

    public void setGoodCategory(Integer goodCategory) {
        this.goodCategory = goodCategory;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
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

    public Integer getGoodsGroupId() {
        return goodsGroupId;
    }

    public void setGoodsGroupId(Integer goodsGroupId) {
        this.goodsGroupId = goodsGroupId;
    }

    public Integer getGoodsResourceType() {
        return goodsResourceType;
    }

    public void setGoodsResourceType(Integer goodsResourceType) {
        this.goodsResourceType = goodsResourceType;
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

    public void setIsStudyPro(int isStudyPro) {
        this.isStudyPro = isStudyPro;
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

    public String getSubListJson() {
        return subListJson;
    }

    public void setSubListJson(String subListJson) {
        this.subListJson = subListJson;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getSafeGoodsType() {
        return safeGoodsType;
    }

    public int getSafeStatus() {
        return safeStatus;
    }

    public long getSafeEndTime() {
        return safeEndTime;
    }

    public int getSafeSecondCategoryId() {
        return safeSecondCategoryId;
    }

    public int getBuyOrderType() {
        return buyOrderType;
    }

    public int getSafeGoodsId() {
        return safeGoodsId;
    }

    public int getSafeGoodsGroupId() {
        return safeGoodsGroupId;
    }

    public boolean isNeedSign() {
        return needSign;
    }

    public boolean isStudyPro() {
        return studyPro;
    }

    public int getSafeSignStatus() {
        return safeSignStatus;
    }

    // TODO generated
    public Object getGoodsTypeByPara(int arg0, int arg1) {
        return null;
    }
}
