/*
 * Declares what the home screen asks of its presenter: one combined load of the whole page and
 * separate reloads of knowledge history, one day's study log and review questions.
 */
package com.zaltenex.newclass.cspro.fragment;

public interface CSProHomePresenter {

    /**
     * 拉取首页所有数据，并处理Presenter的Start和Error
     */
    void loadHomeData(String userId, long goodsId, String startDate, String endDate, String studyLogDate,
                      int goodsType, long categoryId, int isCombine);

    /**
     * 拉取知识点历史记录
     */
    void loadKnowledgeHistory(String userId, long goodsId, String startDate, String endDate);

    /**
     * 拉取某一天的学习日志
     */
    void loadStudyLog(String userId, long goodsId, String date);

    /**
     * 拉取复习题目
     */
    void loadReviewQuestions(String userId, long goodsId);
}
