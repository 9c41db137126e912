package com.umeng.pro;

import com.velrono.data.server.cspro.entity.CSProAssistKitFeedbackBean;

import java.util.List;

/**
 * Presenter of the CSPro assist kit: the resources that help with the knowledge points of an
 * answer's feedback.
 */
public interface CSProResourcePresenter {

    void loadAssistKitResources(String passport, int categoryId, List<CSProAssistKitFeedbackBean> feedbackList);
}
