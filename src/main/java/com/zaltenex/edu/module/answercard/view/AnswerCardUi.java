/*
 * Calls a presenter makes on the answer-card view: layout context (panel type, orientation, input
 * text), the question from display through results, per-option counts, another user's answer,
 * time-up and ranking.
 */
package com.zaltenex.edu.module.answercard.view;

import com.zaltenex.interactive.AnswerType;
import com.umeng.pro.Orientation;
import com.umeng.pro.BaseView2;
import com.umeng.pro.PanelType;

import java.util.Map;

interface AnswerCardUi extends BaseView2<AnswerCardPresenter> {

    void setPageType(PanelType type);
    void setOrientation(Orientation orientation);
    void setInputMessage(String message);

    void showQuestion(long questionId, AnswerType type);
    void showResult(long questionId, AnswerType type, String answers);
    void setAnswerCounts(Map<String, String> answerCounts);
    void showUserAnswer(long questionId, long userId, String userName, String answers);
    void onTimeUp(long questionId);

    void showRank(boolean can);
}
