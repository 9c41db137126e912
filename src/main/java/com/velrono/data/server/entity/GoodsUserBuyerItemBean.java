/*
 * Serializable record of one bought goods item with categories, times, status, progress strings,
 * counts and flags. It nests items of its own type through subList to any depth. Most numbers are
 * boxed and can be null, while newFlag and isStudyPro are ints that default to 0. A private
 * StudyProReport holds the lesson count and study length as strings.
 */
package com.velrono.data.server.entity;

import java.io.Serializable;
import java.util.List;

public class GoodsUserBuyerItemBean implements Serializable {
    public Integer goodsId;
    public Integer firstCategory;
    public Integer secondCategory;
    public Integer buyType;
    public Long startTime;
    public Long endTime;
    public Integer status;
    public String resource;
    public Long createTime;
    public String goodsName;
    public Integer signStatus;
    public Long learningTime;
    public Integer goodsGroupId;
    public Integer weight;
    public Long buyOrderId;
    public String videoProgress;
    public String liveProgress;
    public String homeworkProgress;
    public String paperProgress;
    public String agreementName;
    /**
     * Sent separately from subList, so it need not equal subList's size.
     */
    public Integer subObjectCount;
    public String proStudyProgress;
    public Integer rootGoodsId;
    public Integer lastExpireDay;
    public Integer goodsType;
    public String secondCategoryName;
    public int newFlag;
    /**
     * Recursive: each child is a full GoodsUserBuyerItemBean that may hold its own subList, so
     * code walking it must stop at null or empty lists.
     */
    public List<GoodsUserBuyerItemBean> subList;
    private Integer goodCategory;
    private int isStudyPro;
    private GoodsUserBuyerItemBean.StudyProReport studyProReport;

    public Integer getGoodCategory() {
        return goodCategory;
    }

    public int getIsStudyPro() {
        return isStudyPro;
    }

    /**
     * Returns null when no report was set.
     */
    public GoodsUserBuyerItemBean.StudyProReport getStudyProReport() {
        return studyProReport;
    }

    /**
     * Both values are Strings read through getters, so callers must parse them before doing any
     * arithmetic.
     */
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
