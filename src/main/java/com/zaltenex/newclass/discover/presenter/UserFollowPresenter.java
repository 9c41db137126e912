/*
 * Sends follow and unfollow requests for a target user and, on success, tells the AuthorDetailView
 * which list position changed. likeTopic sends a delete-content request for a post id and reports
 * either success or the server message. Each request runs on the IO scheduler, delivers on the
 * main thread, and is added to the view's subscriptions.
 */
package com.zaltenex.newclass.discover.presenter;

import com.velrono.data.ApiManager;
import com.velrono.data.server.response.BooleanRes;
import com.lorlanex.android.platform.server.BaseRes;
import com.lorlanex.android.service.ServiceLocator;
import com.umeng.pro.ApiException3;
import com.yy.android.educommon.log.AppLogger;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserFollowPresenter {
    /**
     * Set once at construction; it supplies the subscription container and receives every result.
     */
    private AuthorDetailView view;

    public UserFollowPresenter(AuthorDetailView view) {
        this.view = view;
    }

    public void setFollow(final boolean follow,
                          long targetUserId,
                          final int position)
    {
        String accessToken = ServiceLocator.getAccountService().getToken();
        Observable<BaseRes> observable;
        // The follow flag picks the endpoint, and the same flag is passed to showList so the view
        // knows which change succeeded.
        if (follow) {
            observable = ApiManager.getInstance().getCartApi().follow(accessToken, targetUserId);
        } else {
            observable = ApiManager.getInstance().getCartApi().unfollow(accessToken, targetUserId);
        }

        view.getSubscriptions().add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseRes>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged; the view is not told, so the row stays as it
                        // was.
                        AppLogger.error(this, e);
                    }

                    @Override
                    public void onNext(BaseRes res) {
                        // An unsuccessful response is ignored, and position is reported only after
                        // a successful change.
                        if (res.isSuccessful()) {
                            view.showList(follow, position);
                        }
                    }
                })
        );
    }

    public void likeTopic(String token, final long postID) {
        // Does nothing when the view or its subscriptions are null.
        if (view != null && view.getSubscriptions() != null) {

            view.getSubscriptions().add(
                    ApiManager.getInstance().getPushApi().deleteContent(token, postID)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<BooleanRes>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    if (view != null) {
                                        view.showError(e, postID);
                                    }
                                }

                                @Override
                                public void onNext(BooleanRes res) {
                                    if (view != null) {
                                        // Success reports the post id through showAuthor; failure
                                        // wraps the server message in an ApiException3 for the
                                        // same id.
                                        if (res.isSuccessful()) {
                                            view.showAuthor(postID);
                                        } else {
                                            view.showError(new ApiException3(res.getMessage()), postID);
                                        }
                                    }
                                }
                            })
            );
        }
    }

}
