/*
 * Holds the results of one CSPro home load in a single object, so they can be handed to the view
 * together. Each field has a plain getter and setter, and nothing is computed, checked or copied.
 * Every field stays null until its setter runs, so readers must handle any part being missing.
 */
package com.umeng.pro;

import com.velrono.data.server.cspro.response.CSProKnowledgeHistoryRes;
import com.velrono.data.server.cspro.response.CSProStudyLogRes;
import com.velrono.data.server.cspro.response.CSProStudyStatusRes;
import com.velrono.data.server.cspro.response.CSProTargetRes;
import com.velrono.data.server.entity.ProductGroupBean;
import com.velrono.data.server.entity.RecentLive;

import java.util.List;

/**
 * Everything the CSPro home shows after one load: the study status, today's target, the study
 * log, the knowledge history, the review question ids and the live rooms.
 */
public class CSProHomeOverview {
    /**
     * studyStatus, target and studyLog hold nested beans of the three CSPro response types, not
     * the responses themselves.
     */
    private CSProStudyStatusRes.StudyStatusBean studyStatus;
    private CSProTargetRes.TargetBean target;
    private CSProStudyLogRes.StudyLogDataBean studyLog;
    private List<CSProKnowledgeHistoryRes.HistoryBean> knowledgeHistory;
    private List<Long> reviewQuestionIds;
    private List<ProductGroupBean.ProductTypeBean> liveProducts;
    /**
     * A single RecentLive, unlike liveProducts, which is a list.
     */
    private RecentLive todayLive;

    public CSProStudyStatusRes.StudyStatusBean getStudyStatus() {
        return studyStatus;
    }

    public void setStudyStatus(CSProStudyStatusRes.StudyStatusBean studyStatus) {
        this.studyStatus = studyStatus;
    }

    public CSProTargetRes.TargetBean getTarget() {
        return target;
    }

    public void setTarget(CSProTargetRes.TargetBean target) {
        this.target = target;
    }

    public CSProStudyLogRes.StudyLogDataBean getStudyLog() {
        return studyLog;
    }

    public void setStudyLog(CSProStudyLogRes.StudyLogDataBean studyLog) {
        this.studyLog = studyLog;
    }

    public List<CSProKnowledgeHistoryRes.HistoryBean> getKnowledgeHistory() {
        return knowledgeHistory;
    }

    public void setKnowledgeHistory(List<CSProKnowledgeHistoryRes.HistoryBean> knowledgeHistory) {
        this.knowledgeHistory = knowledgeHistory;
    }

    public List<Long> getReviewQuestionIds() {
        return reviewQuestionIds;
    }

    public void setReviewQuestionIds(List<Long> reviewQuestionIds) {
        // Stores the caller's list itself, so changes the caller makes afterwards show through
        // getReviewQuestionIds; the other list setters behave the same way.
        this.reviewQuestionIds = reviewQuestionIds;
    }

    public List<ProductGroupBean.ProductTypeBean> getLiveProducts() {
        return liveProducts;
    }

    public void setLiveProducts(List<ProductGroupBean.ProductTypeBean> liveProducts) {
        this.liveProducts = liveProducts;
    }

    public RecentLive getTodayLive() {
        return todayLive;
    }

    public void setTodayLive(RecentLive todayLive) {
        this.todayLive = todayLive;
    }
}
