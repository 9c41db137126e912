/*
 * Keeps a running list of the current account's attention users and reports changes to a listener.
 * loadRecentAndAttention zips the recent-users and attention-users requests into one model and
 * replaces the held list with the attention part. refresh and loadPage fetch the block that starts
 * at the number already held and append it. offset and pageSize are shared state that each request
 * reads when it is built, so they must be set first. Every request runs on the IO scheduler,
 * delivers on the main thread, and is added to the caller's CompositeSubscription.
 */
package com.zaltenex.newclass.discover.presenter;

import android.content.Context;

import com.velrono.data.ApiManager;
import com.velrono.data.server.discover.entity.DiscoverAttentionUserBean;
import com.velrono.data.server.discover.response.DiscoverAttentionUserListRes;
import com.velrono.data.server.discover.response.DiscoverRecentAttentionUserModel;
import com.zaltenex.newclass.utils.AccountUtils;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AttentionUserPresenter {
    /**
     * Holds the attention users received so far; refresh derives the next request offset from its
     * size, and the zipped reload replaces its contents.
     */
    protected List<DiscoverAttentionUserBean> users = new ArrayList<>();
    /**
     * Request start index and block size, read when loadPage or loadRecentAndAttention builds its
     * request, not when the response arrives.
     */
    protected int offset = 0;
    protected int pageSize = 12;

    /**
     * Callback set for both flows; showLoading defaults to doing nothing, and the other callbacks
     * must be implemented.
     */
    public abstract static class AttentionUserListener {
        public void showLoading() {

        }

        public abstract void hideLoading();

        public abstract void showRecentAndAttention(DiscoverRecentAttentionUserModel recentAttentionUserModel);

        public abstract void showError(Throwable e);

        public abstract void showUsers(List<DiscoverAttentionUserBean> users);

        public abstract void showEmpty();

        public abstract void showNoMoreData();
    }

    /**
     * Container owned by the caller; every request is added to it, so unsubscribing it cancels
     * pending loads.
     */
    private CompositeSubscription subscriptions;
    protected AttentionUserListener listener;


    /**
     * Only the subscription container is kept.
     */
    public AttentionUserPresenter(Context context, CompositeSubscription subscriptions) {
        this.subscriptions = subscriptions;

    }

    public void setListener(AttentionUserListener listener) {
        this.listener = listener;
    }

    /**
     * Continues from the held count with one page of 12; for example, with 24 users held it
     * requests offset 24, limit 12, and loadPage appends the result.
     */
    public void refresh() {
        offset = users.size();
        pageSize = 12;
        loadPage();
    }

    /**
     * Reloads from the start with a limit that covers the old offset plus one page, and at least
     * as many as are held. pageSize must be set before offset is reset, because it reads the old
     * value. For example, offset 24 requests offset 0, limit 36.
     */
    public void loadRecentAndAttention() {
        pageSize = Math.max(offset + 12, users.size());
        // users is cleared when the reloaded block arrives, so a failed reload keeps it.
        offset = 0;
        // zip emits only after both requests respond; an error from either goes to onError, and no
        // model is built.
        subscriptions.add(Observable.zip(
                ApiManager.getInstance().getPushApi().getRecentUsers(
                        AccountUtils.getToken()),
                ApiManager.getInstance().getPushApi().getAttentionUsers(
                        AccountUtils.getToken(),
                        AccountUtils.getUserId(),
                        offset,
                        pageSize),
                new Func2<DiscoverAttentionUserListRes,
                        DiscoverAttentionUserListRes,
                        DiscoverRecentAttentionUserModel>() {

                    @Override
                    public DiscoverRecentAttentionUserModel call(
                            DiscoverAttentionUserListRes discoverRecentUserListRes,
                            DiscoverAttentionUserListRes discoverAttentionUserListRes) {
                        DiscoverRecentAttentionUserModel model = new DiscoverRecentAttentionUserModel();
                        // A null response leaves that list unset in the model, so the emptiness
                        // check in onNext treats it like an empty list.
                        if (discoverRecentUserListRes != null) {
                            model.setRecentUserList(discoverRecentUserListRes.getData());
                        }
                        if (discoverAttentionUserListRes != null) {
                            model.setAttentionUserList(discoverAttentionUserListRes.getData());
                        }
                        return model;
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    // Runs on the main thread because of the later subscribeOn(mainThread), while
                    // the two requests subscribe on the IO scheduler.
                    @Override
                    public void call() {
                        if (listener != null) {
                            listener.showLoading();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DiscoverRecentAttentionUserModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    // A failed reload reports the error and leaves users and offset as they were
                    // set before the request.
                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.hideLoading();
                        }
                        if (listener != null) {
                            listener.showError(e);
                        }
                    }

                    @Override
                    public void onNext(DiscoverRecentAttentionUserModel discoverRecentAttentionUserModel) {
                        // Clearing before the empty check means an empty result also leaves users
                        // empty.
                        users.clear();
                        if (listener != null) {
                            listener.hideLoading();
                        }
                        // Counts as empty only when both lists are null or empty; for example, 3
                        // recent users with no attention users still shows the model and then
                        // reports no more data.
                        if (discoverRecentAttentionUserModel == null ||
                                ((discoverRecentAttentionUserModel.getRecentUserList() == null ||
                                        discoverRecentAttentionUserModel.getRecentUserList().isEmpty())
                                        &&
                                        (discoverRecentAttentionUserModel.getAttentionUserList() == null ||
                                                discoverRecentAttentionUserModel.getAttentionUserList().isEmpty()))) {
                            listener.showEmpty();
                            return;
                        }
                        // Only the attention list joins users, because only that list is paged by
                        // loadPage.
                        if (discoverRecentAttentionUserModel.getAttentionUserList() != null) {
                            users.addAll(discoverRecentAttentionUserModel.getAttentionUserList());
                        }
                        if (listener != null) {
                            listener.showRecentAndAttention(discoverRecentAttentionUserModel);
                        }
                        // With recent users present but no attention users, there is nothing
                        // further to page.
                        if (discoverRecentAttentionUserModel.getAttentionUserList() == null ||
                                discoverRecentAttentionUserModel.getAttentionUserList().isEmpty()) {
                            if (listener != null) {
                                listener.showNoMoreData();
                            }
                        }
                    }
                }));
    }

    /**
     * Requests the block at the current offset and pageSize, and appends it to users if it is
     * non-empty.
     */
    protected void loadPage() {
        subscriptions.add(ApiManager.getInstance().getPushApi().getAttentionUsers(
                AccountUtils.getToken(),
                AccountUtils.getUserId(),
                offset,
                pageSize)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {


                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DiscoverAttentionUserListRes>() {
                    @Override
                    public void onCompleted() {


                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are logged and forwarded, and users is left unchanged.
                        AppLogger.error("", "attention user error", e);
                        if (listener != null) {
                            listener.showError(e);
                        }
                    }

                    @Override
                    public void onNext(DiscoverAttentionUserListRes discoverAttentionUserListRes) {

                        // For an empty or null block, no-more-data is shown only when at least 12
                        // users are held (one full page); with fewer held, no callback fires.
                        if (discoverAttentionUserListRes == null ||
                                discoverAttentionUserListRes.getData() == null
                                || discoverAttentionUserListRes.getData().size() <= 0) {
                            if (listener != null && users.size() >= 12) {
                                listener.showNoMoreData();
                            }
                            return;
                        }

                        // Appended before the listener runs, so the next refresh computes its
                        // offset from a count that includes this block.
                        users.addAll(discoverAttentionUserListRes.getData());
                        if (listener != null) {
                            listener.showUsers(discoverAttentionUserListRes.getData());
                            // A block shorter than 12 means the server ran out; for example, 7
                            // items are shown and then no-more-data follows.
                            if (discoverAttentionUserListRes.getData().size() < 12) {
                                listener.showNoMoreData();
                            }
                        }
                    }
                }));
    }
}
