/*
 * Loads one knowledge point's questions a page at a time and feeds them to the list view. loadData
 * reads offset and pageSize from the base presenter and appends each non-empty page to the shared
 * questions list. It then either refreshes the view or appends to it, depending on isNeedUpdateUI.
 * A page shorter than 12 ends the list, and an empty page either ends it or shows the empty state,
 * depending on how many questions are already held.
 */
package com.umeng.pro;

import android.content.Context;

import com.velrono.data.ApiManager;
import com.velrono.data.server.faq.response.FAQListRes;
import com.zaltenex.newclass.faq.presenter.FAQBaseListDataPresenter;
import com.zaltenex.newclass.utils.AccountUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 云私塾问答: one CS Pro knowledge point's questions (isAl 1), by list type, a page at a time.
 */
public class CSProKnowledgeQuestionListPresenter extends FAQBaseListDataPresenter {
    private long knowledgeId;
    private CompositeSubscription subscriptions;
    private int type;

    public CSProKnowledgeQuestionListPresenter(Context context, CompositeSubscription subscription, long knowledgeId, int type) {
        super(context);
        this.subscriptions = subscription;
        this.knowledgeId = knowledgeId;
        this.type = type;
    }

    @Override
    protected void loadData(boolean isShowDialog, final boolean isNeedUpdateUI) {
        // The request runs on io and is added to the caller's composite subscription; the second
        // subscribeOn makes doOnSubscribe show the dialog on the main thread.
        subscriptions.add(ApiManager.getInstance().getConfigApi().getQuestionListByKnowledge(AccountUtils.getToken(), knowledgeId, type, offset, pageSize, 1)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Each view call is guarded because view can be null; with a null view,
                        // both the dialog and the result are skipped.
                        if (view != null) {
                            view.showLoadingDialog();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FAQListRes>() {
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
                        if (view == null) {
                            return;
                        }
                        view.dismissLoadingDialog();
                        if (faqListRes != null && faqListRes.data != null && faqListRes.data.list != null
                                && faqListRes.data.list.size() > 0) {
                            questions.addAll(faqListRes.data.list);
                            // true sends the page as a refresh, together with the server's total;
                            // false appends it as the next page.
                            if (isNeedUpdateUI) {
                                view.onRefreshListData(faqListRes.data.list, faqListRes.data.total);
                            } else {
                                view.onGetMoreListData(faqListRes.data.list);
                            }
                            // A page shorter than 12 items is the last one.
                            if (faqListRes.data.list.size() < 12) {
                                view.onNoMoreData();
                            }
                        } else if (questions.size() >= 12) {
                            view.onNoMoreData();
                        } else {
                            view.onNoData();
                        }
                    }
                }));
    }
}
