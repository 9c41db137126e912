/*
 * Lists the questions of one course through a SubjectQuestionListPresenter and sends a tracking
 * event on each question click, chosen by whether the course type is recorded or live. setCourseId
 * and setCourseType must be called before the view is created, because those values are read only
 * when the presenter is first built. After that, setCategory changes the course on the existing
 * presenter.
 */
package com.zaltenex.newclass.faq.fragment;

import com.cs.crazyschool.R;
import com.velrono.data.server.faq.entity.FAQQuestion;
import com.zaltenex.newclass.faq.presenter.FAQBaseListDataPresenter;
import com.zaltenex.newclass.faq.presenter.SubjectQuestionListPresenter;
import com.umeng.pro.UmengEventTracker;

import java.util.NoSuchElementException;

public class FAQCourseListFragment extends BaseFaqFragment {

    private FAQBaseListDataPresenter presenter3;
    private int courseId;
    private String courseType;

    @Override
    protected FAQBaseListDataPresenter createPresenter() {
        // Built once and reused, so a recreated view keeps the same presenter and the course it
        // was built with.
        if (presenter3 == null) {
            presenter3 = new SubjectQuestionListPresenter(getContext(), mCompositeSubscription, courseType, courseId);
        }
        return presenter3;
    }

    @Override
    protected void onQuestionClicked(FAQQuestion question) {
        // Course types other than "record" and "live", null included, send no event.
        if ("record".equals(courseType)) {
            UmengEventTracker.trackUmengEvent(getContext(), "RecordedCourse_clickQuestionCard");
        } else if ("live".equals(courseType)) {
            UmengEventTracker.trackUmengEvent(getContext(), "LiveCourse_clickQuestionCard");
        }
    }

    /**
     * Does nothing before the presenter exists; the cast holds because createPresenter only ever
     * builds a SubjectQuestionListPresenter.
     */
    public void setCategory(int category) {
        if (presenter3 != null)
            ((SubjectQuestionListPresenter) presenter3).setCourseId(category);
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    @Override
    protected void showEmptyView() {
        mLoadingStatusView.showImageStatus(R.mipmap.ic_empty_faq, "暂无问题，快去发起提问吧~");
    }

    public FAQBaseListDataPresenter getFAQBaseListDataPresenter() {
        return this.presenter3;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    @Override
    protected void showError(Throwable error) {
        if (error instanceof NoSuchElementException) {
            mLoadingStatusView.showImageStatus(R.mipmap.ic_empty_faq, "暂无问题，快去发起提问吧~");
        } else {
            mLoadingStatusView.showDefaultError();
        }
    }
}
