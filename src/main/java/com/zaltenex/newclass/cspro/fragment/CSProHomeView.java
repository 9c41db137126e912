/*
 * Lists the callbacks the presenter uses to push home page results and per-section errors to the
 * screen; each show method for a single section has a matching error method.
 */
package com.zaltenex.newclass.cspro.fragment;

import com.velrono.data.server.cspro.response.CSProKnowledgeHistoryRes;
import com.velrono.data.server.cspro.response.CSProStudyLogRes;
import com.lorlanex.android.platform.LifecycleView;
import com.umeng.pro.CSProHomeOverview;

import java.util.List;

/**
 * Extending LifecycleView supplies setPresenter, isActive, startLoad and stopLoad, which the
 * presenter calls alongside these methods.
 */
public interface CSProHomeView extends LifecycleView<CSProHomePresenter> {

    /**
     * 展示首页数据列表
     */
    void showStudyOverview(CSProHomeOverview overview);

    /**
     * 首页加载数据出错
     */
    void showLoadError(Throwable e);

    /**
     * 展示知识点历史记录
     */
    void showKnowledgeHistory(List<CSProKnowledgeHistoryRes.HistoryBean> researchList);

    /**
     * 知识点拉取失败
     */
    void showKnowledgeHistoryError(Throwable e);

    /**
     * 展示某一天的学习日志
     */
    void showStudyLog(CSProStudyLogRes.StudyLogDataBean data);

    /**
     * 学习日志加载失败
     */
    void showStudyLogError(Throwable e);

    /**
     * 展示复习题目的ID列表
     */
    void showReviewQuestionIds(List<Long> ids);

    /**
     * 复习题目加载失败
     */
    void showReviewQuestionError(Throwable e);
}
