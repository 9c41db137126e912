/*
 * Lists question-and-answer entries on top of BaseFaqFragment, supplying a presenter built from
 * the product id and type given through the setters, a custom empty-state image, and an analytics
 * event on each question click.
 */
package com.zaltenex.newclass.cspro.fragment;

import com.cs.crazyschool.R;
import com.velrono.data.server.faq.entity.FAQQuestion;
import com.zaltenex.newclass.faq.fragment.BaseFaqFragment;
import com.zaltenex.newclass.faq.presenter.FAQBaseListDataPresenter;
import com.umeng.pro.UmengEventTracker;
import com.umeng.pro.CSProKnowledgeQuestionListPresenter;

import java.util.NoSuchElementException;

/**
 * 云私塾问答
 *
 */
public class CSProFAQListFragment extends BaseFaqFragment {
    private long productId;
    private int type;
    private CSProKnowledgeQuestionListPresenter presenter2;

    public void setType(int type) {
        this.type = type;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    @Override
    protected void showEmptyView() {
        showEmptyView2();
    }


    private void showEmptyView2() {
        mLoadingStatusView.showImageStatus(R.mipmap.ic_empty_faq, "目前没有相关问题~");
    }

    @Override
    protected void showError(Throwable e) {
        // A NoSuchElementException from loading is shown as the same empty state as showEmptyView,
        // not as an error.
        if (e instanceof NoSuchElementException) {
            showEmptyView2();
        } else {
            mLoadingStatusView.showDefaultError();
        }
    }

    @Override
    protected boolean isMyQuestionMode() {
        // Type 2 forces my-question mode; any other type leaves the decision to the base class.
        if (type == 2) {
            return true;
        }
        return super.isMyQuestionMode();
    }

    @Override
    protected FAQBaseListDataPresenter createPresenter() {
        // The presenter is built once and cached, so setProductId and setType must be called
        // before the first createPresenter call; later changes never reach it.
        if (presenter2 == null) {
            presenter2 = new CSProKnowledgeQuestionListPresenter(getActivity(), mCompositeSubscription, productId, type);
        }
        return presenter2;
    }

    @Override
    protected void onQuestionClicked(FAQQuestion question) {
        super.onQuestionClicked(question);
        // The analytics event is sent only after the base class has handled the click.
        UmengEventTracker.trackUmengEvent(getContext(), "MyLearning_QA_clickQuestionCard");
    }
}
