/*
 * Loads FAQ questions for a fixed keyword, subject and course, one page at a time, on top of the
 * list state kept by FAQBaseListDataPresenter. loadData uses the inherited offset, pageSize,
 * questions and view, requests on the io scheduler, and delivers on the main thread. A non-empty
 * page is appended to questions and sent to the view either as a refresh or as a further page,
 * depending on isNeedUpdateUI. An empty page becomes onNoMoreData or onNoData.
 */
package com.zaltenex.newclass.faq.presenter;

import android.content.Context;

import com.velrono.data.ApiManager;
import com.velrono.data.server.faq.response.FAQListRes;
import com.zaltenex.newclass.utils.AccountUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 按关键字、科目和课程分页获取问答列表
 */
public class FAQQuestionListPresenter extends FAQBaseListDataPresenter {
    private String keyword;
    private int subjectId;
    private long courseId;
    /**
     * Owned by the caller. Every request is added to it, so unsubscribing ends pending callbacks.
     */
    private CompositeSubscription subscriptions;

    /**
     * keyword, subjectId and courseId are fixed here and have no setters, so a different filter
     * needs a new presenter.
     */
    public FAQQuestionListPresenter(Context context, CompositeSubscription subscription, String keyword, int subjectId, long courseId) {
        super(context);
        this.subscriptions = subscription;
        this.keyword = keyword;
        this.subjectId = subjectId;
        this.courseId = courseId;
    }

    @Override
    protected void loadData(boolean isShowDialog, boolean isNeedUpdateUI) {
        // offset and pageSize are read when loadData runs, so they must already hold the wanted
        // page when it is called.
        subscriptions.add(ApiManager.getInstance().getConfigApi().getCourseQuestionList(subjectId, keyword, 0, courseId, offset, pageSize, AccountUtils.getToken())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (view != null && isShowDialog) {
                            view.showLoadingDialog();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FAQListRes>() {
                    @Override
                    public void onCompleted() {
                        if (view != null && isShowDialog) {
                            view.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog is closed on error too, because no onCompleted follows an
                        // error.
                        if (view != null && isShowDialog) {
                            view.dismissLoadingDialog();
                        }
                        if(view != null){
                            view.onError(e);
                        }
                    }

                    @Override
                    public void onNext(FAQListRes faqListRes) {
                        if (faqListRes != null
                                && faqListRes.data != null
                                && faqListRes.data.list != null
                                && faqListRes.data.list.size() > 0) {
                            // The page is appended even when isNeedUpdateUI is true, because the
                            // held list is not cleared in this method.
                            questions.addAll(faqListRes.data.list);
                            if (view != null) {
                                if(isNeedUpdateUI){
                                    //刷新列表
                                    view.onRefreshListData(faqListRes.data.list, faqListRes.data.total);
                                }else {
                                    //获取下一页
                                    view.onGetMoreListData(faqListRes.data.list);
                                }

                                // The check uses a fixed 12 rather than pageSize. For example, a
                                // page of 7 items is delivered and then followed by onNoMoreData.
                                if (faqListRes.data.list.size() < 12) {
                                    view.onNoMoreData();
                                }
                            }
                        } else {
                            if (view == null) return;
                            // For an empty page, 12 or more questions held marks the end of the
                            // list, and fewer reports no data.
                            if (questions.size() >= 12) {
                                view.onNoMoreData();
                            } else {
                                view.onNoData();
                            }
                        }
                    }
                }));
    }
}
