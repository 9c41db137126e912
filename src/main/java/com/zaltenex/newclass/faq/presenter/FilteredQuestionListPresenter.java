/*
 * Pages through FAQ questions filtered by keyword, category, chapter, knowledge point and sort
 * type, all fixed at construction. loadData sends those filters with the inherited offset and
 * pageSize and the account token. It appends each returned page to the inherited questions list
 * and tells the view whether it was a refresh or a further page. Requests run on an io thread,
 * results arrive on the main thread, and the subscription goes into the CompositeSubscription
 * passed to the constructor.
 */
package com.zaltenex.newclass.faq.presenter;

import android.content.Context;

import com.velrono.data.ApiManager;
import com.velrono.data.server.faq.response.FAQListRes;
import com.zaltenex.newclass.utils.AccountUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FilteredQuestionListPresenter extends FAQBaseListDataPresenter {
    /**
     * Supplied by the caller, and every load adds to it, so cancelling it stops pending page
     * loads.
     */
    private CompositeSubscription subscription;

    private String keyword;
    private int categoryId;
    private int chapterId;
    private int sortType;
    private long knowledgeId;

    public FilteredQuestionListPresenter(Context context, CompositeSubscription subscription
            , String keyword
            , int categoryId
            , int chapterId
            , int sortType
            , long knowledgeId) {
        super(context);
        this.subscription = subscription;
        this.keyword = keyword;
        this.categoryId = categoryId;
        this.knowledgeId = knowledgeId;
        this.chapterId = chapterId;
        this.sortType = sortType;
    }


    @Override
    protected void loadData(final boolean needShowLoadingView, final boolean isRefresh) {
        Subscription s = ApiManager.getInstance().getConfigApi()
                .getFilteredQuestionList(keyword, categoryId, chapterId, sortType, knowledgeId, offset, pageSize , AccountUtils.getToken())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // The dialog is shown and closed only when loadMore starts from an empty
                        // list; refresh never asks for it.
                        if (view != null && needShowLoadingView) {
                            view.showLoadingDialog();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FAQListRes>() {
                    @Override
                    public void onCompleted() {
                        if (view != null && needShowLoadingView) {
                            view.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null && needShowLoadingView) {
                            view.dismissLoadingDialog();
                        }
                        if (view != null) {
                            view.onError(e);
                        }
                    }

                    @Override
                    public void onNext(FAQListRes res) {
                        if (res == null || res.data == null || res.data.list == null || res.data.list.size() <= 0) {
                            if (view != null) {
                                // An empty page is judged against what is already loaded. With 12
                                // or more questions it means the end of the list; with fewer,
                                // including just after a refresh clears the list, it gives
                                // onNoData.
                                if (questions.size() >= 12) {
                                    view.onNoMoreData();
                                } else {
                                    view.onNoData();
                                }
                            }
                        } else {
                            questions.addAll(res.data.list);
                            if (view != null) {
                                if (isRefresh) {
                                    view.onRefreshListData(res.data.list, res.data.total);
                                } else {
                                    view.onGetMoreListData(res.data.list);
                                }

                                // 如果没有更多数据,显示没有更多数据
                                if (res.data.list.size() < 12) {
                                    // A page shorter than 12 marks the end right after it is
                                    // delivered: 5 results give onRefreshListData or
                                    // onGetMoreListData and then onNoMoreData. The test uses 12
                                    // rather than pageSize, so a refresh that asks for 24 and gets
                                    // 20 also ends the list.
                                    view.onNoMoreData();
                                }
                            }
                        }

                    }
                });

        subscription.add(s);
    }


}
