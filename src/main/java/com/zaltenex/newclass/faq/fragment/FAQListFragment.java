/*
 * Shows one of several FAQ lists, chosen by listType, through a FAQSubjectListPresenter built from
 * targetId and listType. listType also picks the title suffix, and type 2 opens the detail screen
 * in my-question mode. Both values must be set before the view is created. After that,
 * setTargetIdAndRefresh passes a new id to the existing presenter. An empty result and a
 * NoSuchElementException both show the "目前没有相关问题" message.
 */
package com.zaltenex.newclass.faq.fragment;

import android.app.Activity;

import com.cs.crazyschool.R;
import com.velrono.data.server.faq.entity.FAQQuestion;
import com.zaltenex.newclass.faq.presenter.FAQBaseListDataPresenter;
import com.zaltenex.newclass.faq.presenter.FAQSubjectListPresenter;
import com.umeng.pro.UmengEventTracker;

import java.util.NoSuchElementException;

public class FAQListFragment extends BaseFaqFragment {

    private long targetId;
    private int listType;  // 列表类型
    private FAQSubjectListPresenter presenter4;

    /**
     * Stores the id and, once the presenter exists, passes it on through setChapterId; before that
     * point, the stored value is read when the presenter is built.
     */
    public void setTargetIdAndRefresh(int targetId) {
        this.targetId = targetId;
        if (presenter4 != null)
            presenter4.setChapterId(targetId);
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
    }

    @Override
    protected String title() {
        // The title is the host activity's title, or "答疑" without an activity, plus a suffix
        // chosen by listType. Values 1 and 2 have their own suffixes, and every other value, 0
        // included, gets "_我的收藏". For example, an activity titled "答疑" with listType 2 gives
        // "答疑_我的问题".
        String activityTitle;
        Activity activity = this.getActivity();
        if (activity != null) {
            activityTitle = activity.getTitle().toString();
        } else {
            activityTitle = "答疑";
        }

        switch (listType) {
            case 1:
                activityTitle += "_热门问题";
                break;
            case 2:
                activityTitle += "_我的问题";
                break;
            default:
                activityTitle += "_我的收藏";
                break;
        }
        return activityTitle;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    @Override
    protected void showEmptyView() {
        showNoRelatedQuestions();
    }

    private void showNoRelatedQuestions() {
        mLoadingStatusView.showImageStatus(R.mipmap.ic_empty_faq, "目前没有相关问题");
    }

    @Override
    protected boolean isMyQuestionMode() {
        // 2: 我的问题
        if (listType == 2) {
            return true;
        }
        return super.isMyQuestionMode();
    }

    @Override
    protected FAQBaseListDataPresenter createPresenter() {

        // Built once; targetId and listType are read only at this point.
        if (presenter4 == null) {
            presenter4 = new FAQSubjectListPresenter(
                    getActivity(), mCompositeSubscription, targetId, listType);
        }

        return presenter4;
    }

    @Override
    protected void onQuestionClicked(FAQQuestion question) {
        super.onQuestionClicked(question);
        // Every click on this list is tracked under one event name, whatever the listType.
        UmengEventTracker.trackUmengEvent(getContext(), "MyLearning_QA_clickQuestionCard");
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    @Override
    protected void showError(Throwable error) {
        if (error instanceof NoSuchElementException) {
            showNoRelatedQuestions();
        } else {
            // Other errors go to showLoadError with the error itself, instead of the base class's
            // default error view.
            mLoadingStatusView.showLoadError(error);
        }
    }
}
