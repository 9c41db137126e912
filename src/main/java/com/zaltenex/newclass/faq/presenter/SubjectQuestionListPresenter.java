/*
 * Pages through the questions of one course, filtered by the category and keyword given at
 * construction and the course id set afterwards. loadData sends these with the inherited offset
 * and pageSize and the account token. It appends each page to the inherited questions list and
 * reports to the view as either a refresh or an extra page. Requests run on an io thread with
 * callbacks on the main thread, held in the constructor's CompositeSubscription.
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

public class SubjectQuestionListPresenter extends FAQBaseListDataPresenter {
    private CompositeSubscription subscription;

    private String keyword;
    private int categoryId;
    private int courseId;

    public SubjectQuestionListPresenter(Context context, CompositeSubscription subscription, String keyword , int categoryId) {
        super(context);
        this.subscription = subscription;
        this.keyword = keyword;
        this.categoryId = categoryId;
    }

    /**
     * Must be called before the first load to take effect; until then courseId is 0 and that value
     * is sent.
     */
    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    /**
     * @param needShowLoadingView 是否展示loading view
     */
    @Override
    protected void loadData(final boolean needShowLoadingView, final boolean isRefresh) {

        // Arguments go in as category, keyword, course, a fixed 0L, then offset and pageSize. For
        // example, a refresh after two pages sends offset 0 and pageSize 24.
        Subscription s = ApiManager.getInstance().getConfigApi()
                .getCourseQuestionList(categoryId, keyword, courseId, 0L , offset, pageSize , AccountUtils.getToken())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // The dialog appears only when loadMore starts from an empty list; refresh
                        // and later pages load without it.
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
                                // With 12 or more questions loaded, an empty page means the end.
                                // With fewer, including just after a refresh clears the list, it
                                // means there is nothing to show.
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
                                    // The end is also signalled after delivering a non-empty page
                                    // with fewer than 12 items.
                                    view.onNoMoreData();
                                }
                            }
                        }

                    }
                });

        subscription.add(s);
    }


}
