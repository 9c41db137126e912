/*
 * Loads topic details by id through the push API with the token from AccountUtils and hands them
 * to a TopicDetailView. Follow and unfollow are inherited from ArticleFavorPresenter, which
 * receives the same view. The request runs on the io scheduler, results arrive on the main thread,
 * and the subscription goes into the view's subscription holder. No loading dialog is shown for
 * this request.
 */
package com.zaltenex.newclass.discover.presenter;

import com.velrono.data.ApiManager;
import com.velrono.data.server.discover.response.TopicDetailRes;
import com.zaltenex.newclass.utils.AccountUtils;
import com.umeng.pro.ApiException3;
import com.umeng.pro.TopicDetailView;
import com.yy.android.educommon.log.AppLogger;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Adds topic detail loading to the follow calls inherited from ArticleFavorPresenter. The same
 * view object is kept here under the TopicDetailView type.
 */
public class TopicDetailPresenter extends ArticleFavorPresenter implements AuthorInfoPresenterContract {

    private TopicDetailView topicView;

    public TopicDetailPresenter(TopicDetailView view) {
        super(view);
        this.topicView = view;
    }

    /**
     * authorId is passed as the id argument of getTopicDetail. Nothing is sent when the view or
     * its subscription holder is missing.
     */
    @Override
    public void loadInfo(long authorId) {
        if (topicView == null || topicView.getSubscriptions() == null) {
            return;
        }
        topicView.getSubscriptions().add(ApiManager.getInstance().getPushApi()
                .getTopicDetail(AccountUtils.getToken(), authorId).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<TopicDetailRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is logged only when the view is present, so an error after the
                        // view is gone leaves no trace.
                        if (topicView != null) {
                            topicView.onTopicLoadFailed(e);
                            AppLogger.error("", e);
                        }
                    }

                    @Override
                    public void onNext(TopicDetailRes res) {
                        if (topicView != null) {
                            // A successful response hands its data to onTopicLoaded even when that
                            // data is null. An unsuccessful one becomes an ApiException3 with the
                            // server message.
                            if (res.isSuccessful()) {
                                topicView.onTopicLoaded(res.getData());
                            } else {
                                topicView.onTopicLoadFailed(new ApiException3(res.getMessage()));
                            }
                        }
                    }
                }));
    }
}
