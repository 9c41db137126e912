/*
 * Posts replies to a comment and sets or clears the current user's like on a comment through the
 * cart API, reporting each outcome to a CommentLikeView. Both operations run the request on the io
 * scheduler, observe it on the main thread, and add the subscription to the view's subscription
 * holder. A reply uses the token passed in, while a like reads the token from the account service
 * at call time. Neither operation shows a loading dialog, so the view hears only the reply and
 * like callbacks.
 */
package com.zaltenex.newclass.discover.presenter;

import com.velrono.data.server.discover.response.AddCommentRes;
import com.lorlanex.android.platform.server.BaseRes;
import com.lorlanex.android.service.ServiceLocator;
import com.umeng.pro.ApiException3;
import com.umeng.pro.CommentLikeView;
import com.velrono.data.ApiManager;
import com.yy.android.educommon.log.AppLogger;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Sends comment replies and toggles comment likes, reporting the results to a CommentLikeView view.
 */
public class CommentLikePresenter implements CommentPresenter {

    private CommentLikeView view;

    public CommentLikePresenter(CommentLikeView view) {
        this.view = view;
    }

    @Override
    public void sendComment(String token, long id, String content) {
        // With no view or subscription holder the reply is never sent and the caller gets no
        // callback.
        if (view == null || view.getSubscriptions() == null) {
            return;
        }
        view.getSubscriptions().add(ApiManager.getInstance().getCartApi()
                .replyComment(token, id, content).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    // The action does nothing, so the second subscribeOn only sets where this
                    // empty step runs.
                    @Override
                    public void call() {
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<AddCommentRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike onNext, this calls view.onCommentReplyFailed without checking for null or isActive.
                        AppLogger.error("", e);
                        view.onCommentReplyFailed(e);
                    }

                    @Override
                    public void onNext(AddCommentRes res) {
                        // Replies that arrive for a missing or inactive view are dropped.
                        if (view == null || !view.isActive()) {
                            return;
                        }

                        if (res.isSuccessful()) {
                            // commentId stays 0 when the response carries no data, and the view
                            // still gets onCommentReplied with that 0.
                            long commentId = 0;
                            AddCommentRes.DataBean data = res.getData();
                            if (data != null) {
                                commentId = data.getCommentId();
                            }
                            // id and content come from the call, so the view gets back what it
                            // sent plus the server's new comment id.
                            view.onCommentReplied(id, commentId, content);
                        } else {
                            view.onCommentReplyFailed(new ApiException3(res.getMessage()));
                        }
                    }
                }));

    }

    @Override
    public void setLiked(boolean isLiked, long commentId, int position) {
        // isLiked chooses likeComment or unlikeComment. The token is read from the account service
        // before the view check below.
        Observable<BaseRes> observable = null;
        if (isLiked) {
            observable = ApiManager.getInstance().getCartApi()
                    .likeComment(ServiceLocator.getAccountService().getToken(), commentId);
        } else {
            observable = ApiManager.getInstance().getCartApi()
                    .unlikeComment(ServiceLocator.getAccountService().getToken(), commentId);

        }

        // With no view the built observable is never subscribed.
        if (view == null) {
            return;
        }

        // The subscription holder is used here without the null check that sendComment makes.
        view.getSubscriptions().add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        // isLiked and position are passed back unchanged to both the success and
                        // failure callbacks, so the view knows which row and which direction each
                        // result is for.
                        view.onCommentLikeFailed(isLiked, position, e);
                    }

                    @Override
                    public void onNext(BaseRes res) {
                        if (res.isSuccessful()) {
                            view.onCommentLikeSucceeded(isLiked, position);
                        } else {
                            view.onCommentLikeFailed(isLiked, position, new ApiException3(res.getMessage()));
                        }
                    }
                }));

    }
}
