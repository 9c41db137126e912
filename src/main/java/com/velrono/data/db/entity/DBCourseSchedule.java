/*
 * Holds one course schedule record: goods, schedule and category ids, schedule and category names,
 * an alias, a display state, a sort number and a user id, with a boxed id key. Apart from id and
 * the strings, the fields are primitives, so unset values read as 0 and can never be null. The
 * stage list travels with the object in memory only and is skipped by Java serialization.
 */
package com.velrono.data.db.entity;

import java.util.List;

/**
 * Entity mapped to table "DBCOURSE_SCHEDULE".
 */
public class DBCourseSchedule implements java.io.Serializable {

    private Long id;
    private int goodsId;
    private int scheduleId;
    private String scheduleName;
    private int displayState;
    private String alias;
    private int sortNum;
    private int categoryId;
    private String categoryName;
    /**
     * userId is a long, while the other ids here are int.
     */
    private long userId;

    public DBCourseSchedule() {
    }

    public DBCourseSchedule(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow the field declaration order. Every primitive must be supplied, so a caller
     * without a value has to pass 0 explicitly.
     */
    public DBCourseSchedule(Long id, int goodsId, int scheduleId, String scheduleName, int displayState, String alias, int sortNum, int categoryId, String categoryName, long userId) {
        this.id = id;
        this.goodsId = goodsId;
        this.scheduleId = scheduleId;
        this.scheduleName = scheduleName;
        this.displayState = displayState;
        this.alias = alias;
        this.sortNum = sortNum;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.userId = userId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public int getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getScheduleName() {
        return scheduleName;
    }

    public void setScheduleName(String scheduleName) {
        this.scheduleName = scheduleName;
    }

    public int getDisplayState() {
        return displayState;
    }

    public void setDisplayState(int displayState) {
        this.displayState = displayState;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /** The stages of the schedule; not stored. */
    private transient java.util.List<DBCourseScheduleStage> stageList;

    /**
     * Returns null until setStageList is called. Because the field is transient, it is also null
     * on any copy rebuilt by Java deserialization.
     */
    public java.util.List<DBCourseScheduleStage> getStageList() {
        return stageList;
    }

    public void setStageList(java.util.List<DBCourseScheduleStage> stageList) {
        this.stageList = stageList;
    }

}
