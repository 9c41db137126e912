/*
 * Pages through the FAQ questions of one course, filtered by search text, question type, keyword,
 * chapter and section, and keeps every loaded question in questions. refresh appends the next
 * page, starting at offset questions.size(). loadMore asks again from position 0 for everything
 * held plus one page, and replaces the list. Both go through loadData, which reads the filter
 * fields, offset and pageSize at call time and reports to the optional FAQListView. Filters set
 * through the setters stay until changed, and only reset clears the paging state.
 */
package com.zaltenex.newclass.faq.presenter;

import android.content.Context;

import com.velrono.data.ApiManager;
import com.velrono.data.server.faq.entity.FAQQuestion;
import com.velrono.data.server.faq.response.FAQListRes;
import com.zaltenex.newclass.utils.AccountUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FAQDataListPresenter {
    /**
     * Owned by the caller. Each request is added to it, so unsubscribing cancels pending
     * callbacks.
     */
    private CompositeSubscription subscriptions;
    private int courseId;
    private int questionType;
    private String keyword;
    private long chapterId;
    private long sectionId;
    private String searchText;

    protected FAQListView view;
    protected List<FAQQuestion> questions = new ArrayList<>();
    /**
     * Holds the start position sent with the next request. refresh and loadMore set both this and
     * pageSize before calling loadData.
     */
    protected int offset = 0;
    protected int pageSize = 12;

    public FAQDataListPresenter(Context context, CompositeSubscription subscription, int courseId) {
        this.subscriptions = subscription;
        this.courseId = courseId;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Returns paging to its start without touching the filters. A following refresh then fetches
     * the first 12 items with the loading dialog, because nothing is held.
     */
    public void reset() {
        offset = 0;
        questions.clear();
        pageSize = 12;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public void setSectionId(long sectionId) {
        this.sectionId = sectionId;
    }

    public void setChapterId(long chapterId) {
        this.chapterId = chapterId;
    }

    /**
     * With 12 items held, this asks for 24 items from position 0 and passes them to showListData.
     * offset always becomes 0 here, and the held items are replaced once the response arrives.
     */
    public void loadMore() {
        // 从头重新拉取已加载的数据并多取一页
        pageSize = this.questions.size() + 12;
        offset = 0;
        loadData(false, true);
    }

    public void setListener(FAQListView listener) {
        this.view = listener;
    }

    public void refresh() {
        // 从当前已加载的位置继续获取一页
        offset = questions.size();
        pageSize = 12;
        // The dialog appears only for the first page, when nothing is held yet, and later pages
        // load without it. With 24 held, this asks for 12 items from position 24 and appends them.
        loadData(questions.size() == 0, false);
    }

    protected void loadData(boolean isShowDialog, boolean isNeedUpdateUI) {
        // A non-positive course id ends at onNoData and no request is sent.
        if (courseId <= 0) {
            if (view != null) {
                view.onNoData();
            }
            return;
        }

        // Both values are copied before the request, so the response is handled with the search
        // text and page size it was asked with. This holds even if setters or another load change
        // the fields meanwhile.
        final String searchKey = searchText;
        final int requestedSize = pageSize;

        subscriptions.add(ApiManager.getInstance().getConfigApi().getFAQList(searchKey, courseId, questionType, keyword, chapterId, sectionId, offset, pageSize, AccountUtils.getToken())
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
                        // An error ends the stream without onCompleted, so the dialog is closed
                        // here as well.
                        if (view != null && isShowDialog) {
                            view.dismissLoadingDialog();
                        }
                        if (view != null) {
                            view.onError(e);
                        }
                    }

                    @Override
                    public void onNext(FAQListRes faqListRes) {
                        if (faqListRes != null
                                && faqListRes.data != null
                                && faqListRes.data.list != null
                                && faqListRes.data.list.size() > 0) {
                            // Only loadMore passes true, and its answer starts at position 0, so
                            // the held list is replaced instead of extended.
                            if (isNeedUpdateUI) {
                                questions.clear();
                            }
                            questions.addAll(faqListRes.data.list);
                            if (view != null) {
                                if (isNeedUpdateUI) {
                                    //刷新列表
                                    view.showListData(faqListRes.data.list, faqListRes.data.total, searchKey);
                                } else {
                                    //获取下一页
                                    view.onGetMoreListData(faqListRes.data.list);
                                }

                                // A page shorter than the requested size is taken as the last one.
                                if (faqListRes.data.list.size() < requestedSize) {
                                    // For example, loadMore with 12 held asks for 24. An answer of
                                    // 20 items is shown first, and then 20 < 24 triggers
                                    // onNoMoreData.
                                    view.onNoMoreData();
                                }
                            }
                        } else {
                            if (view == null) return;
                            // An empty or missing page is read as the end of the list when at
                            // least 12 items are held, and as no data otherwise. After a loadMore,
                            // the held items are left unchanged in this case.
                            if (questions.size() >= 12) {
                                view.onNoMoreData();
                            } else {
                                view.onNoData();
                            }
                        }
                    }
                }));
    }

    /**
     * Every method is called on the main thread. showListData also gets the total from the
     * response and the search text the request used.
     */
    public interface FAQListView {
        void showListData(List<FAQQuestion> questions, int total,String keyword);

        void showLoadingDialog();

        void dismissLoadingDialog();

        void onGetMoreListData(List<FAQQuestion> questions);

        void onError(Throwable e);

        void onNoMoreData();

        void onNoData();
    }
}
