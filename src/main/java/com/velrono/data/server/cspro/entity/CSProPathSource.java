/*
 * Holds four int codes, 1 to 4, naming where a study path comes from.
 */
package com.velrono.data.server.cspro.entity;

public interface CSProPathSource {
    /**
     * 自定义安排
     */
    int PATH_SELF_STUDY = 1;

    /**
     * 计划安排
     */
    int PATH_PLAN_STUDY = 2;

    /**
     * 复习安排
     */
    int PATH_REVIEW_STUDY = 3;

    /**
     * 刷课记录
     */
    int PATH_STUDY_LOG = 4;
}
