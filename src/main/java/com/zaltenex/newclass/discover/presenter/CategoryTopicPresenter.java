/*
 * Pages the topics of one category into a view, with the same paging rules as the attention-user
 * list. reload asks for the block that starts at the held count and appends it. loadMore clears
 * the list and requests again from the start with a limit that covers earlier pages, delivering
 * through showTopics. reset clears the list without making a request. The category is captured for
 * each request, so results stay tagged with the category they were asked for.
 */
package com.zaltenex.newclass.discover.presenter;

import android.content.Context;

import com.velrono.data.ApiManager;
import com.velrono.data.server.discover.entity.DiscoverTopic;
import com.velrono.data.server.discover.response.DiscoverTopicListRes;
import com.zaltenex.newclass.utils.AccountUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CategoryTopicPresenter {
    /**
     * showTopics replaces the shown topics and appendTopics extends them; the dialog callbacks
     * fire only for loads flagged as loading.
     */
    public interface CategoryTopicView {

        void showTopics(List<DiscoverTopic> topics, String category);

        void appendTopics(List<DiscoverTopic> topics, String category);

        void showLoadingDialog();

        void dismissLoadingDialog();

        void onError(Throwable e);

        void onNoMoreData();

        void onNoData();

    }

    /**
     * Topics received so far; reload uses its size as the next offset.
     */
    protected List<DiscoverTopic> topics = new ArrayList<>();
    /**
     * Set only by reload and reset, so it holds the count taken at the last reload.
     */
    protected int offset = 0;
    protected int pageSize = 12;

    private CompositeSubscription subscriptions;
    protected CategoryTopicView view;

    private String category;

    public CategoryTopicPresenter(Context context, CompositeSubscription subscriptions) {
        this.subscriptions = subscriptions;
    }

    /**
     * 设置话题分类
     */
    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * 加载更多
     */
    public void loadMore() {
        // For example, after a reload taken with 24 topics held, this requests offset 0, limit 36,
        // and because topics is cleared first, offset becomes 0.
        pageSize = offset + 12;
        topics.clear();
        offset = topics.size();
        loadPage(false, true);
    }

    /**
     * 重置状态
     */
    public void reset() {
        // Makes no request; the next reload then starts at 0 with the loading dialog.
        offset = 0;
        topics.clear();
        pageSize = 12;
    }

    /**
     * 设置数据回调
     */
    public void setView(CategoryTopicView view) {
        this.view = view;
    }

    /**
     * Shows the dialog only when no topics are held, and appends through appendTopics.
     */
    public void reload() {
        offset = topics.size();
        pageSize = 12;
        loadPage(topics.size() == 0, false);
    }

    protected void loadPage(final boolean loading, final boolean isNew) {
        // Captured so the response is tagged with the category this request used.
        final String currentCategory = category;
        subscriptions.add(ApiManager.getInstance().getPushApi().getCategoryTopics(
                AccountUtils.getToken(),
                currentCategory,
                offset,
                pageSize)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (view != null && loading) {
                            view.showLoadingDialog();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DiscoverTopicListRes>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null && loading) {
                            view.dismissLoadingDialog();
                        }

                        if (view != null) {
                            view.onError(e);
                        }
                    }

                    @Override
                    public void onNext(DiscoverTopicListRes discoverTopicListRes) {
                        // Here the dialog is dismissed in onNext before the result is checked, so
                        // a stream that completes without any item leaves it open.
                        if (view != null && loading) {
                            view.dismissLoadingDialog();
                        }

                        if (discoverTopicListRes == null || discoverTopicListRes.getData() == null
                                || discoverTopicListRes.getData().size() <= 0) {
                            //没有更多的情况
                            if (view != null) {
                                // At least 12 held means earlier pages existed, so the empty block
                                // means no more; otherwise the category has no topics.
                                if (topics.size() >= 12) {
                                    view.onNoMoreData();
                                } else {
                                    view.onNoData();
                                }
                            }
                            return;
                        }
                        // Appended before the view runs, so the next reload's offset includes this
                        // block.
                        topics.addAll(discoverTopicListRes.getData());
                        if (view != null) {
                            if (isNew) {
                                view.showTopics(discoverTopicListRes.getData(), currentCategory);
                            } else {
                                view.appendTopics(discoverTopicListRes.getData(), currentCategory);
                            }
                            // A block shorter than 12 ends paging.
                            if (discoverTopicListRes.getData().size() < 12) {
                                view.onNoMoreData();
                            }
                        }
                    }
                }));
    }

}
