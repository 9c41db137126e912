/*
 * Pages the attention users of one category into a view. reload asks for the block that starts at
 * the held count and appends it. loadMore clears the list and requests again from the start with a
 * limit large enough to cover earlier pages, then replaces the shown list. reset clears the list
 * without making a request. The category is captured for each request, so results are tagged with
 * the category they were requested for even if setCategory runs while the request is in flight.
 */
package com.zaltenex.newclass.discover.presenter;

import android.content.Context;

import com.velrono.data.ApiManager;
import com.velrono.data.server.discover.entity.DiscoverAttentionUserBean;
import com.velrono.data.server.discover.response.DiscoverAttentionUserListRes;
import com.zaltenex.newclass.utils.AccountUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 分类下的关注用户列表
 */
public class CategoryAttentionUserPresenter {
    /**
     * showUsers replaces the shown list and appendUsers extends it; the dialog callbacks fire only
     * for loads flagged as loading.
     */
    public interface CategoryAttentionUserView {

        void showUsers(List<DiscoverAttentionUserBean> users, String category);

        void appendUsers(List<DiscoverAttentionUserBean> users, String category);

        void showLoadingDialog();

        void dismissLoadingDialog();

        void onError(Throwable e);

        void onNoMoreData();

        void onNoData();
    }

    /**
     * Users received so far; reload uses its size as the next offset.
     */
    protected List<DiscoverAttentionUserBean> users = new ArrayList<>();
    /**
     * Set only by reload and reset, never by a response, so it holds the count taken at the last
     * reload.
     */
    protected int offset = 0;
    protected int pageSize = 12;

    private CompositeSubscription subscriptions;
    protected CategoryAttentionUserView view;

    private String category;

    public CategoryAttentionUserPresenter(Context context, CompositeSubscription subscriptions) {
        this.subscriptions = subscriptions;
    }

    /**
     * 设置分类
     */
    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * 加载更多
     */
    public void loadMore() {
        // For example, if the last reload ran with 12 held, offset is 12, so this requests offset
        // 0, limit 24; users is cleared first, so offset becomes 0 and the response is delivered
        // through showUsers.
        pageSize = offset + 12;
        users.clear();
        offset = users.size();
        loadPage(false, true);
    }

    /**
     * 重置状态
     */
    public void reset() {
        // Makes no request; a following reload with the empty list starts at offset 0 and shows
        // the loading dialog.
        offset = 0;
        users.clear();
        pageSize = 12;
    }

    /**
     * 设置数据回调
     */
    public void setView(CategoryAttentionUserView view) {
        this.view = view;
    }

    /**
     * Shows the loading dialog only when nothing is held yet, and delivers through appendUsers
     * because isNew is false.
     */
    public void reload() {
        offset = users.size();
        pageSize = 12;
        loadPage(users.size() == 0, false);
    }

    protected void loadPage(final boolean loading, final boolean isNew) {
        // Captured now so the view receives the category this request used, not one set later.
        final String currentCategory = category;
        subscriptions.add(ApiManager.getInstance().getPushApi().getCategoryAttentionUsers(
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
                .subscribe(new Subscriber<DiscoverAttentionUserListRes>() {
                    @Override
                    public void onCompleted() {
                        // The dialog is dismissed in onCompleted on success or in onError on
                        // failure, since Rx delivers only one of these.
                        if (view != null && loading) {
                            view.dismissLoadingDialog();
                        }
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
                    public void onNext(DiscoverAttentionUserListRes discoverAttentionUserListRes) {
                        // For an empty block, onNoMoreData fires when at least 12 users are held
                        // and onNoData otherwise; after loadMore has cleared the list, an empty
                        // result gives onNoData.
                        if (discoverAttentionUserListRes == null || discoverAttentionUserListRes.getData() == null
                                || discoverAttentionUserListRes.getData().size() <= 0) {
                            //没有更多的情况
                            if (view != null) {
                                if (users.size() >= 12) {
                                    view.onNoMoreData();
                                } else {
                                    view.onNoData();
                                }
                            }
                            return;
                        }
                        // Appended before the view runs, so the next reload starts after this
                        // block.
                        users.addAll(discoverAttentionUserListRes.getData());
                        if (view != null) {
                            if (isNew) {
                                view.showUsers(discoverAttentionUserListRes.getData(), currentCategory);
                            } else {
                                view.appendUsers(discoverAttentionUserListRes.getData(), currentCategory);
                            }
                            // Fewer than 12 items means the category has no further users.
                            if (discoverAttentionUserListRes.getData().size() < 12) {
                                view.onNoMoreData();
                            }
                        }
                    }
                }));
    }

}
