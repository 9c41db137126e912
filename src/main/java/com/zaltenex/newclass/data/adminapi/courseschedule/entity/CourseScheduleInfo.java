/*
 * Schedule record from the admin API: it extends AdminApiBaseData, so one object carries the
 * shared error and source fields next to the schedule's id, names, category, sort value, free and
 * display flags and its stage list. getAlias follows the same fallback as CourseGoods, shortening
 * the name when no alias is set.
 */
package com.zaltenex.newclass.data.adminapi.courseschedule.entity;

import android.text.TextUtils;

import com.zaltenex.newclass.data.adminapi.AdminApiBaseData;

import java.util.List;

/**
 * adminapi接口课表课程schedule参数
 */
public class CourseScheduleInfo extends AdminApiBaseData {
    /**
     * 课表 id
     */
    private int scheduleId;
    /**
     * 课表名称
     */
    private String name;
    /**
     * 别名
     */
    private String alias;
    /**
     * 课表类型
     */
    private int categoryId;
    /**
     * 课表类型名称
     */
    private String categoryName;
    /**
     * 课表分类下的排序值
     */
    private int sortNum;
    /**
     * 课表是否免费
     */
    private int freeStudyFlag;
    /**
     * 课表是否上架
     */
    private int displayState;
    /**
     * 阶段列表
     */
    private List<StageDetailInfo> stages;

    // 别名为空时取名称的前10个字符
    public String getAlias() {
        if (TextUtils.isEmpty(alias)) {
            if (!TextUtils.isEmpty(name)) {
                // For example, a 15-character name with no alias yields its first 10 characters; a
                // null or empty alias is treated the same way.
                return name.length() > 10 ? name.substring(0, 10) : name;
            } else {
                return "";
            }
        } else {
            return alias;
        }
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getDisplayState() {
        return displayState;
    }

    public int getFreeStudyFlag() {
        return freeStudyFlag;
    }

    public String getName() {
        return name;
    }

    public int getScheduleId() {
        return scheduleId;
    }

    public int getSortNum() {
        return sortNum;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that edits it changes this object;
     * it is null when no stages were set.
     */
    public List<StageDetailInfo> getStages() {
        return stages;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setDisplayState(int displayState) {
        this.displayState = displayState;
    }

    public void setFreeStudyFlag(int freeStudyFlag) {
        this.freeStudyFlag = freeStudyFlag;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    /**
     * Stores the given reference as is, so later edits to the caller's list show through
     * getStages.
     */
    public void setStages(List<StageDetailInfo> stages) {
        this.stages = stages;
    }
}
