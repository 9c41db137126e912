/*
 * Runs the single-question actions of the FAQ screen: loading a question's detail, submitting a
 * question, liking, collecting and adopting an answer. Detail results go to DetailView and every
 * other action goes to ActionView, each attached by its setter, and a null view drops callbacks.
 * Each method builds one request on the config API, runs it on an io thread, delivers results on
 * the main thread and adds the subscription to the caller's CompositeSubscription. Submit, detail
 * and adopt show a loading dialog, while like and favorite change state without one.
 */
package com.zaltenex.newclass.faq.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.velrono.data.ApiManager;
import com.velrono.data.server.faq.entity.FAQQuestionDetailInfo;
import com.velrono.data.server.faq.response.FAQQuestionDetailInfoRes;
import com.velrono.data.server.response.BooleanRes;
import com.zaltenex.newclass.utils.AccountUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class FAQQuestionPresenter {

    /**
     * Views are plain fields that may be null, and each callback reads them when it fires. Setting
     * or clearing a view therefore changes where pending results go.
     */
    private ActionView actionView;
    private DetailView detailView;

    public FAQQuestionPresenter(Context context) {
    }

    public void setActionView(ActionView actionView) {
        this.actionView = actionView;
    }

    /**
     * 加载问题详情
     *
     * @param subscription
     * @param appid
     * @param id
     */
    public void loadQuestionDetail(CompositeSubscription subscription, String appid, long id) {
        // The subscribeOn(io) nearest the request picks its thread, and the later
        // subscribeOn(mainThread) only makes the doOnSubscribe dialog run on the main thread.
        // Unlike the other calls here, this one sends no account token.
        Subscription sub = ApiManager.getInstance().getConfigApi().getQuestionDetail(appid, id)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (detailView != null) {
                            detailView.showLoadingDialog();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<FAQQuestionDetailInfoRes>() {
                    @Override
                    public void onCompleted() {
                        if (detailView != null) {
                            detailView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog is closed here as well as in onCompleted, because a failed
                        // stream never reaches onCompleted.
                        if (detailView != null) {
                            detailView.dismissLoadingDialog();
                        }
                        if (detailView != null) {
                            detailView.onError(e);
                        }
                    }

                    @Override
                    public void onNext(FAQQuestionDetailInfoRes faqQuestionDetailInfoRes) {
                        // A response without data goes to onDetailFailed with the server's status
                        // message, or a generic text when there is no status, not to onError.
                        if (faqQuestionDetailInfoRes == null || faqQuestionDetailInfoRes.data == null) {
                            if (detailView != null) {
                                detailView.onDetailFailed(faqQuestionDetailInfoRes != null && faqQuestionDetailInfoRes.mStatus != null
                                        ? faqQuestionDetailInfoRes.mStatus.msg : "请求失败，请重试");
                            }
                        } else {
                            if (detailView != null) {
                                detailView.onDetailLoaded(faqQuestionDetailInfoRes.data);
                            }
                        }
                    }
                });
        subscription.add(sub);
    }


    /**
     * 发布提问
     */
    public void submitQuestionAction(CompositeSubscription subscription, String content, long courseId) {
        // Submits the question text with its course id and the account token read at call time.
        Subscription s = ApiManager.getInstance().getConfigApi()
                .submitQuestion(content, courseId, AccountUtils.getToken())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (actionView != null) {
                            actionView.showLoadingDialog();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BooleanRes>() {
                    @Override
                    public void onCompleted() {
                        if (actionView != null) {
                            actionView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (actionView != null) {
                            actionView.dismissLoadingDialog();
                        }
                        if (actionView != null) {
                            actionView.onError(e);
                        }
                    }

                    @Override
                    public void onNext(BooleanRes booleanRes) {
                        // Success is decided by isSuccessful(). An unsuccessful response with a
                        // null status produces no view callback, though onCompleted still closes
                        // the dialog.
                        if (booleanRes.isSuccessful()) {
                            if (actionView != null) {
                                actionView.onSubmitSuccess();
                            }
                        } else if (booleanRes.mStatus != null) {
                            if (actionView != null) {
                                // The server's message is passed on unchanged, whereas like and
                                // favorite replace it.
                                actionView.onSubmitFailed(booleanRes.mStatus.msg);
                            }
                        }
                    }
                });

        subscription.add(s);

    }

    /**
     * 点赞或取消点赞
     */
    public void toggleLike(CompositeSubscription subscription, final int action, final long id) {
        // The action is sent to the server and echoed back to onLikeSuccess along with the id, so
        // the view can update the right item. No dialog is used, so the doOnSubscribe action and
        // onCompleted are empty.
        Subscription s = ApiManager.getInstance().getConfigApi()
                .likeQuestion(action, id, AccountUtils.getToken())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BooleanRes>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (actionView != null) {
                            actionView.onError(e);
                        }
                    }

                    @Override
                    public void onNext(BooleanRes booleanRes) {
                        // A failed like with no status object produces no callback, so the view
                        // hears neither success nor failure.
                        if (booleanRes.isSuccessful()) {
                            if (actionView != null) {
                                actionView.onLikeSuccess(action, id);
                            }
                        } else {
                            // 更改msg
                            if (booleanRes.mStatus != null) {
                                if (actionView != null) {
                                    // The failure text is written back into the response's status
                                    // before it is passed on. Action 1 gets the like-failed text
                                    // and -1 gets the unlike-failed text. Any other action keeps
                                    // the server message unless it is empty, in which case the
                                    // generic retry text is used. For example, action 1 with a
                                    // server message "busy" still shows the like-failed text.
                                    if (action == 1) {
                                        booleanRes.mStatus.msg = "点赞失败，请重试";
                                    } else if (action == -1) {
                                        booleanRes.mStatus.msg = "取消点赞失败，请重试";
                                    } else if (TextUtils.isEmpty(booleanRes.mStatus.msg)) {
                                        booleanRes.mStatus.msg = "请求失败，请重试";
                                    }
                                    actionView.onLikeFailed(booleanRes.mStatus.msg);
                                }
                            }
                        }
                    }
                });

        subscription.add(s);
    }


    /**
     * 收藏或取消收藏
     */
    public void toggleFavorite(CompositeSubscription subscription, final int action, final long id, final int coursId) {
        // Same flow as toggleLike but for collecting; the course id is also sent, and results go
        // to onFavoriteSuccess or onFavoriteFailed.
        Subscription s = ApiManager.getInstance().getConfigApi()
                .collectQuestion(action, id, AccountUtils.getToken(), coursId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BooleanRes>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // There is no dialog to close, so errors go straight to onError.
                        if (actionView != null) {
                            actionView.onError(e);
                        }
                    }

                    @Override
                    public void onNext(BooleanRes booleanRes) {
                        if (booleanRes.isSuccessful()) {
                            if (actionView != null) {
                                actionView.onFavoriteSuccess(action, id);
                            }
                        } else {
                            if (booleanRes.mStatus != null) {
                                if (actionView != null) {
                                    // Uses the same message rules as likes. Action 1 gets the
                                    // collect-failed text and -1 the uncollect-failed text;
                                    // anything else keeps a non-empty server message or falls back
                                    // to the generic retry text.
                                    if (action == 1) {
                                        booleanRes.mStatus.msg = "收藏失败，请重试";
                                    } else if (action == -1) {
                                        booleanRes.mStatus.msg = "取消收藏失败，请重试";
                                    } else if (TextUtils.isEmpty(booleanRes.mStatus.msg)) {
                                        booleanRes.mStatus.msg = "请求失败，请重试";
                                    }
                                    actionView.onFavoriteFailed(booleanRes.mStatus.msg);
                                }
                            }
                        }
                    }
                });

        subscription.add(s);
    }


    /**
     * 问答采纳
     */
    public void deleteQuestion(CompositeSubscription subscription, long answerId, long questionId) {
        // Accepting shows the loading dialog like submit, and is sent with the current user's
        // token.
        Subscription s = ApiManager.getInstance().getConfigApi()
                .adoptQuestion(answerId, questionId, AccountUtils.getToken())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (actionView != null) {
                            actionView.showLoadingDialog();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BooleanRes>() {
                    @Override
                    public void onCompleted() {
                        if (actionView != null) {
                            actionView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (actionView != null) {
                            actionView.dismissLoadingDialog();
                        }
                        if (actionView != null) {
                            actionView.onError(e);
                        }
                    }

                    @Override
                    public void onNext(BooleanRes booleanRes) {
                        // The adopt outcome is reported through onDeleteSuccess and
                        // onDeleteFailed. As with submit, a failure without a status object gives
                        // no callback beyond the dialog closing.
                        if (booleanRes.isSuccessful()) {
                            if (actionView != null) {
                                actionView.onDeleteSuccess();
                            }
                        } else {
                            if (booleanRes.mStatus != null) {
                                if (actionView != null) {
                                    actionView.onDeleteFailed(booleanRes.mStatus.msg);
                                }
                            }
                        }
                    }
                });


        subscription.add(s);
    }

    /**
     * The detail view is attached separately from the action view, and loadQuestionDetail reports
     * only to this one.
     */
    public void setDetailView(DetailView detailView) {
        this.detailView = detailView;
    }


    /**
     * Callbacks for submit, adopt, like and favorite. The like and favorite success callbacks
     * receive the same action and id that were sent. Their failure callbacks receive a message
     * that may have been replaced on the client.
     */
    public interface ActionView {
        void showLoadingDialog();

        void dismissLoadingDialog();

        void onSubmitSuccess();

        void onSubmitFailed(String msg);

        void onDeleteSuccess();

        void onDeleteFailed(String msg);

        void onFavoriteSuccess(int action, long id);

        void onFavoriteFailed(String msg);

        void onLikeSuccess(int action, long id);

        void onLikeFailed(String msg);

        void onError(Throwable throwable);
    }

    /**
     * onDetailFailed gets either the server status message or a generic retry text. onError is
     * only for errors thrown by the request.
     */
    public interface DetailView {
        void showLoadingDialog();

        void dismissLoadingDialog();

        void onDetailLoaded(FAQQuestionDetailInfo detailInfo);

        void onDetailFailed(String msg);

        void onError(Throwable throwable);
    }
}
