package com.velrono.data.server.entity;

import java.io.Serializable;
import java.util.List;

public class GoodsUserBuyerItemBean implements Serializable {
    public int goodsId;
    public String firstCategory;
    public String secondCategory;
    public int buyType;
    public long startTime;
    public long endTime;
    public int status;
    public String resource;
    public long createTime;
    public String goodsName;
    public int signStatus;
    public long learningTime;
    public int goodsGroupId;
    public int weight;
    public int buyOrderId;
    public int videoProgress;
    public int liveProgress;
    public int homeworkProgress;
    public int paperProgress;
    public String agreementName;
    public int subObjectCount;
    public int proStudyProgress;
    public int rootGoodsId;
    public int lastExpireDay;
    public int goodsType;
    public String secondCategoryName;
    public int newFlag;
    public List<GoodsUserBuyerItemBean> subList;
    private String goodCategory;
    private int isStudyPro;
    private String studyProReport;

    public String getGoodCategory() {
        return goodCategory;
    }

    public int getIsStudyPro() {
        return isStudyPro;
    }

    public String getStudyProReport() {
        return studyProReport;
    }

    public static class StudyProReport implements Serializable {
        private String lessonCount;
        private String studyLength;

        public String getLessonCount() {
            return lessonCount;
        }

        public String getStudyLength() {
            return studyLength;
        }
    }
}
