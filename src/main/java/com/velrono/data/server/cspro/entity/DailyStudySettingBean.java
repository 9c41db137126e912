/*
 * Pairs a category id with a daily study length; CSProStudyScheduleBean decodes a JSON array of
 * these and treats a length of 0 as no schedule for that category.
 */
package com.velrono.data.server.cspro.entity;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 每日刷题学习设置
 */

public class DailyStudySettingBean implements Serializable {
    @Expose
    private int categoryId;
    @Expose
    private int dailyStudyLength;

    public DailyStudySettingBean(int categoryId, int dailyStudyLength) {
        this.categoryId = categoryId;
        this.dailyStudyLength = dailyStudyLength;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getDailyStudyLength() {
        return dailyStudyLength;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setDailyStudyLength(int dailyStudyLength) {
        this.dailyStudyLength = dailyStudyLength;
    }
}
