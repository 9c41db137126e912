/*
 * Loads the FAQ questions of one chapter and type page by page, using the offset, pageSize,
 * questions and view inherited from FAQBaseListDataPresenter. The chapter can be switched with
 * setChapterId. Each request remembers the chapter it asked for, so an answer that arrives after a
 * switch is ignored. The loading dialog is shown on every request and closed when a response or an
 * error arrives.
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
 * 按章节和类型分页获取问答列表
 */
public class FAQSubjectListPresenter extends FAQBaseListDataPresenter {
    private long chapterId;
    private CompositeSubscription subscriptions;
    /**
     * The question type is sent with every request and is fixed at construction.
     */
    private int type;

    public FAQSubjectListPresenter(Context context, CompositeSubscription subscription, long chapterId, int type) {
        super(context);
        this.subscriptions = subscription;
        this.chapterId = chapterId;
        this.type = type;
    }

    /**
     * Takes an int that widens into the long field. It affects the next loadData; a request already
     * sent for another chapter is dropped when it answers.
     */
    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    @Override
    protected void loadData(boolean isShowDialog, boolean isNeedUpdateUI) {
        // Captured so the response can be matched against the chapter that is current when it
        // arrives.
        final long askedChapterId = chapterId;
        subscriptions.add(ApiManager.getInstance().getConfigApi().getFAQListByChapter(AccountUtils.getToken(), chapterId, type, offset, pageSize)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Shown regardless of isShowDialog, unlike the dialog handling in the
                        // other list presenters.
                        if (view != null) {
                            view.showLoadingDialog();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FAQListRes>() {
                    // Left empty because the dialog is dismissed in onNext and onError instead.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.dismissLoadingDialog();
                            view.onError(e);
                        }
                    }

                    @Override
                    public void onNext(FAQListRes faqListRes) {
                        // The dialog is closed before the stale check, so a dropped answer still
                        // closes the dialog its request opened.
                        if (view != null) {
                            view.dismissLoadingDialog();
                        }
                        // For example, a request for chapter 5 is sent, then setChapterId(8) is
                        // called, then the answer for 5 arrives. Since 5 != 8, questions and the
                        // view are left untouched.
                        if (askedChapterId != chapterId) {
                            return; // the answer for a chapter that is no longer shown
                        }
                        if (faqListRes != null
                                && faqListRes.data != null
                                && faqListRes.data.list != null
                                && faqListRes.data.list.size() > 0) {
                            // Appended regardless of isNeedUpdateUI, so the held list grows with
                            // each accepted page.
                            questions.addAll(faqListRes.data.list);
                            if (view != null) {
                                if(isNeedUpdateUI){
                                    //刷新列表
                                    view.onRefreshListData(faqListRes.data.list, faqListRes.data.total);
                                }else {
                                    //获取下一页
                                    view.onGetMoreListData(faqListRes.data.list);
                                }

                                // Uses a fixed threshold of 12, not pageSize, so any page shorter
                                // than 12 triggers onNoMoreData after it is delivered.
                                if (faqListRes.data.list.size() < 12) {
                                    view.onNoMoreData();
                                }
                            }
                        } else {
                            if (view == null) return;
                            // With no items returned, 12 or more held means the end of the list,
                            // and fewer reports no data.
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
