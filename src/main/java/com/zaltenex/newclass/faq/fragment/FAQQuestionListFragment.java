/*
 * Lists the questions for a source through a FAQQuestionListPresenter fixed to the "question"
 * type, and tracks each question click. setOrderType and setSourceId only take effect if called
 * before the view is created, because the presenter reads them once.
 */
package com.zaltenex.newclass.faq.fragment;

import com.velrono.data.server.faq.entity.FAQQuestion;
import com.zaltenex.newclass.faq.presenter.FAQBaseListDataPresenter;
import com.zaltenex.newclass.faq.presenter.FAQQuestionListPresenter;
import com.umeng.pro.UmengEventTracker;

public class FAQQuestionListFragment extends BaseFaqFragment {

    private int orderType;
    private FAQQuestionListPresenter presenter5;
    private long sourceId;

    @Override
    protected FAQBaseListDataPresenter createPresenter() {
        // Cached, so later changes to orderType or sourceId do not reach a presenter that already
        // exists.
        if (presenter5 == null) {
            presenter5 = new FAQQuestionListPresenter(getContext(), mCompositeSubscription, "question", orderType, sourceId);
        }
        return presenter5;
    }

    @Override
    protected void onQuestionClicked(FAQQuestion question) {
        super.onQuestionClicked(question);
        UmengEventTracker.trackUmengEvent(getContext(), "TestAnalysis_AllQuestion_clickQuestionCard");
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }
}
