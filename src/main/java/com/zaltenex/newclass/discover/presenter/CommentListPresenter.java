/*
 * Drives an article detail screen: actions on the article, the article itself and its paged
 * comment list, all reported to one ArticleDetailView that is also passed to ArticleBasePresenter
 * for follow and unfollow. Each action builds an Rx chain on the io scheduler, observes it on the
 * main thread, and adds the subscription to the view's subscription holder. Most actions show a
 * loading dialog while their request runs. Comment paging keeps its state in commentList,
 * commentOffset and pageSize: onUnlike continues from the current list size with 10 items, onLike
 * reloads from offset 0 with enough items to cover what was shown, and loadComments appends to or
 * replaces the list when a page arrives.
 */
package com.zaltenex.newclass.discover.presenter;

import com.velrono.data.server.discover.entity.ArticleComment;
import com.velrono.data.server.discover.response.AddCommentRes;
import com.velrono.data.server.discover.response.ArticleCommentListResponse;
import com.velrono.data.server.discover.response.ArticleDetailResponse;
import com.velrono.data.server.entity.GoodsGroupListBean;
import com.velrono.data.server.response.BooleanRes;
import com.velrono.data.ApiManager;
import com.zaltenex.newclass.utils.AccountUtils;
import com.zaltenex.newclass.utils.PrivateSchoolTaskUtils;
import com.lorlanex.android.platform.server.BaseRes;
import com.lorlanex.android.platform.utils.WebContentUtils;
import com.lorlanex.android.service.ServiceLocator;
import com.umeng.pro.ArticleDetailView;
import com.umeng.pro.ApiException3;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CommentListPresenter extends ArticleBasePresenter implements DiscoverItemActions {

    /**
     * This is the same object handed to super, kept under the ArticleDetailView type for the list-specific calls.
     */
    private ArticleDetailView view4;
    //评论列表
    protected List<ArticleComment> commentList = new ArrayList<>();
    //评论偏移量
    protected int commentOffset = 0;
    //评论每页条数
    protected int pageSize = 10;

    public CommentListPresenter(ArticleDetailView view) {
        super(view);
        this.view4 = view;
    }

    /**
     * Sends addArticleComment with the account-service token, the id and source. On success the
     * view gets onAddCommentSuccess with the same source and the new comment id, or 0 when the
     * response carries no data.
     */
    @Override
    public void onUnlikeWithSource(long id, String source) {
        if (view4 == null || view4.getSubscriptions() == null) {
            return;
        }
        view4.getSubscriptions().add(ApiManager.getInstance().getCartApi()
                .addArticleComment(ServiceLocator.getAccountService().getToken(), id, source)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view4.showLoadingDialog();
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<AddCommentRes>() {
                    @Override
                    public void onCompleted() {
                        // Dismissed on completion, after onNext has reported. onError dismisses
                        // the dialog itself because completion never follows an error.
                        view4.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view4.dismissLoadingDialog();
                        // onAddCommentFailure takes no argument, so the error detail reaches only
                        // the log.
                        view4.onAddCommentFailure();
                        AppLogger.error("", e);
                    }

                    @Override
                    public void onNext(AddCommentRes res) {
                        if (res != null && res.isSuccessful()) {
                            long commentId = 0;
                            AddCommentRes.DataBean data = res.getData();
                            if (data != null) {
                                commentId = data.getCommentId();
                            }
                            view4.onAddCommentSuccess(source, commentId);
                        } else {
                            view4.onAddCommentFailure();
                        }
                    }
                }));
    }

    @Override
    public void onFavorite(long id) {
        // Sends favoriteArticle through the push API with the token from AccountUtils and reports
        // through the delete-article callbacks. The only subscribeOn comes before doOnSubscribe,
        // so the dialog is shown on whichever thread calls onFavorite.
        view4.getSubscriptions().add(ApiManager.getInstance().getPushApi().favoriteArticle(AccountUtils.getToken(), id)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(() -> view4.showLoadingDialog())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BooleanRes>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // This request has no log call, so its errors reach only the view.
                        view4.dismissLoadingDialog();
                        view4.onDeleteArticleFailure(e);
                    }

                    @Override
                    public void onNext(BooleanRes res) {
                        view4.dismissLoadingDialog();
                        if (res.isSuccessful()) {
                            view4.onDeleteArticleSuccess();
                        } else {
                            // An unsuccessful response carries its server message inside an
                            // ApiException3, while a thrown error is passed as it is.
                            view4.onDeleteArticleFailure(new ApiException3(res.getMessage()));
                        }
                    }
                }));
    }

    @Override
    public void onUnfavorite(long id) {
        // Sends unfavoriteArticle with the account-service token and reports through the
        // unlike-article callbacks, which take no error argument on either failure path.
        if (view4 == null || view4.getSubscriptions() == null) {
            return;
        }

        view4.getSubscriptions().add(ApiManager.getInstance().getCartApi()
                .unfavoriteArticle(ServiceLocator.getAccountService().getToken(), id).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view4.showLoadingDialog();
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseRes>() {
                    @Override
                    public void onCompleted() {
                        view4.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view4.dismissLoadingDialog();
                        view4.onUnlikeArticleFailure();
                        AppLogger.error("", e);
                    }

                    @Override
                    public void onNext(BaseRes res) {
                        // A null or unsuccessful result calls onUnlikeArticleFailure, the same method as a transport
                        // error, and no message is passed.
                        if (res != null && res.isSuccessful()) {
                            view4.onUnlikeArticleSuccess();
                        } else {
                            view4.onUnlikeArticleFailure();
                        }
                    }
                }));
    }

    @Override
    public void onReport(long id) {
        // Fetches the article detail with the account-service token and fills in extra fields
        // inside flatMap before the result is moved to the main thread.
        if (view4 == null || view4.getSubscriptions() == null) {
            return;
        }

        view4.getSubscriptions().add(ApiManager.getInstance().getCartApi()
                .getArticleDetail(ServiceLocator.getAccountService().getToken(), id)
                .flatMap(new Func1<ArticleDetailResponse, Observable<ArticleDetailResponse>>() {
                    @Override
                    public Observable<ArticleDetailResponse> call(ArticleDetailResponse response) {
                        if (response != null) {
                            // Only contentType 1 is processed: the content is fetched as HTML into
                            // contentHtml, and each goods group gets its second category name from
                            // PrivateSchoolTaskUtils.
                            if (response.data != null && response.data.contentType == 1) {
                                try {
                                    response.data.contentHtml = WebContentUtils
                                            .fetchJsonpContent(response.data.content);
                                } catch (Exception e) {
                                    // A failed HTML fetch is logged at warn level with the raw
                                    // content. contentHtml is not set, and the article is still
                                    // delivered.
                                    AppLogger.warn("", "load html error : " + response.data.content + "\n"
                                            + e);
                                }
                                // The try covers only the fetch, so goods groups are named even
                                // when the HTML could not be loaded.
                                List<GoodsGroupListBean> goodsList = response.data.goodsList;
                                if (goodsList != null) {
                                    for (GoodsGroupListBean goodsGroupListBean : goodsList) {
                                        goodsGroupListBean.setSecondCategoryName(PrivateSchoolTaskUtils.getCategoryName(goodsGroupListBean.secondCategory));
                                    }
                                }
                            }
                        }
                        // The same response object, possibly null, is emitted again, so the
                        // main-thread subscriber receives the edited object.
                        return Observable.just(response);
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {

                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ArticleDetailResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // No loading dialog is shown for this request, so the error path has
                        // nothing to dismiss.
                        view4.onGetArticleDetailError(e);
                        AppLogger.error("", e);
                    }

                    @Override
                    public void onNext(ArticleDetailResponse response) {
                        // A null response, or one without data, is reported as a missing article
                        // with a fixed message string instead of an error.
                        if (response != null && response.data != null) {
                            view4.onGetArticleDetail(response.data);
                        } else {
                            view4.onArticleNotFound("内容不存在");
                        }
                    }
                }));
    }

    @Override
    public void onBlock(long id) {
        // Sends blockArticle with the account-service token and reports through the like-article
        // callbacks. Neither failure path passes a message.
        if (view4 == null || view4.getSubscriptions() == null) {
            return;
        }

        view4.getSubscriptions().add(ApiManager.getInstance().getCartApi()
                .blockArticle(ServiceLocator.getAccountService().getToken(), id).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view4.showLoadingDialog();
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseRes>() {
                    @Override
                    public void onCompleted() {
                        view4.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view4.dismissLoadingDialog();
                        view4.onLikeArticleFailure();
                        AppLogger.error("", e);
                    }

                    @Override
                    public void onNext(BaseRes res) {
                        if (res != null && res.isSuccessful()) {
                            view4.onLikeArticleSuccess();
                        } else {
                            view4.onLikeArticleFailure();
                        }
                    }
                }));
    }

    /**
     * Likes the article on the server; the view hears onLikeArticleSuccess when it was taken, onLikeArticleFailure when not.
     */
    @Override
    public void likeArticle(long id) {
        sendLike(ApiManager.getInstance().getCartApi().likeArticle(AccountUtils.getToken(), id), true);
    }

    /**
     * Takes the like back; the view hears onUnlikeArticleSuccess when it was taken, onUnlikeArticleFailure when not.
     */
    @Override
    public void unlikeArticle(long id) {
        sendLike(ApiManager.getInstance().getCartApi().cancelArticleLike(AccountUtils.getToken(), id), false);
    }

    /**
     * Shared by likeArticle and unlikeArticle: the like flag only chooses which pair of callbacks
     * hears the result. This subscribe form has no completion handler, so the dialog is dismissed
     * in both the result and error lambdas.
     */
    private void sendLike(Observable<BaseRes> request, final boolean like) {
        if (view4 == null || view4.getSubscriptions() == null) {
            return;
        }
        view4.getSubscriptions().add(request.subscribeOn(Schedulers.io())
                .doOnSubscribe(() -> view4.showLoadingDialog())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    view4.dismissLoadingDialog();
                    // taken is false for a null response as well as an unsuccessful one. For
                    // example, like set to true with an unsuccessful response calls
                    // onLikeArticleFailure.
                    boolean taken = res != null && res.isSuccessful();
                    if (like) {
                        if (taken) view4.onLikeArticleSuccess(); else view4.onLikeArticleFailure();
                    } else {
                        if (taken) view4.onUnlikeArticleSuccess(); else view4.onUnlikeArticleFailure();
                    }
                }, e -> {
                    view4.dismissLoadingDialog();
                    AppLogger.error("", e);
                    // A thrown error goes to the same no-argument failure callback as an
                    // unsuccessful response, so the view cannot tell them apart.
                    if (like) view4.onLikeArticleFailure(); else view4.onUnlikeArticleFailure();
                }));
    }

    /**
     * The reload size covers everything loaded so far. With commentOffset 20 and 25 comments held,
     * pageSize becomes max(30, 25) = 30, so one request replaces all visible comments. pageSize
     * stays enlarged until onUnlike sets it back to 10.
     */
    @Override
    public void onLike(long id) {
        // 从头重新加载评论
        pageSize = Math.max(commentOffset + 10, commentList.size());
        // commentList is cleared when the reloaded page arrives, so a failed reload keeps it.
        commentOffset = 0;
        // isRefresh is true, so the view gets the list through onGetCommentList instead of onGetMoreCommentList.
        loadComments(false, true, id, AccountUtils.getToken());
    }

    /**
     * isFirstPage is not read. Only onNext changes state; onError just logs, so a failed page
     * leaves commentList, commentOffset and the view as they were.
     */
    protected void loadComments(boolean isFirstPage, boolean isRefresh, long id, String token) {
        if (view4 == null || view4.getSubscriptions() == null) {
            return;
        }

        view4.getSubscriptions().add(ApiManager.getInstance().getCartApi().getArticleCommentList(id, commentOffset,
                pageSize, token).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ArticleCommentListResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error("", e);
                    }

                    @Override
                    public void onNext(ArticleCommentListResponse response) {
                        // A refresh clears the list even when the page then comes back empty. The
                        // check below then counts 0 held comments and calls onNoComments.
                        if (isRefresh) {
                            commentList.clear();
                        }
                        if (response == null || response.data == null || response.data.list == null
                                || response.data.list.size() <= 0) {
                            // On an empty page, onNoMoreComments is called if at least 10 comments are held,
                            // otherwise onNoComments.
                            if (commentList.size() >= 10) {
                                view4.onNoMoreComments();
                            } else {
                                view4.onNoComments();
                            }
                        } else {
                            // The page is appended before the view is told, so commentList.size()
                            // already includes it when onUnlike next computes its offset. For
                            // example, 10 held plus 10 new gives offset 20.
                            commentList.addAll(response.data.list);
                            if (isRefresh) {
                                view4.onGetCommentList(response.data.list);
                            } else {
                                view4.onGetMoreCommentList(response.data.list);
                            }
                            // Compared with 10, not pageSize. A 30-item refresh that returns 25
                            // still calls onNoMoreComments.
                            if (response.data.list.size() < 10) {
                                view4.onNoMoreComments();
                            }
                        }
                    }
                }));
    }

    /**
     * The offset is the number of comments already held, so the next page starts right after them.
     * An empty list gives offset 0 and isFirstPage true, though loadComments does not read that
     * flag.
     */
    @Override
    public void onUnlike(long id) {
        // 加载下一页评论
        commentOffset = commentList.size();

        // Back to 10, because a reload through onLike may have enlarged pageSize to cover every
        // comment held.
        pageSize = 10;
        loadComments(commentList.size() == 0, false, id, AccountUtils.getToken());
    }

    @Override
    public void onLikeWithSource(long topicId, String source) {
        // There is no null check on view4. onArticleReported is called only when the response is both successful
        // and reported. Errors are logged at info level and nothing is shown.
        view4.getSubscriptions().add(ApiManager.getInstance().getPushApi()
                .getReportList(topicId, source)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    if (res.isSuccessful() && res.isReported()) {
                        view4.onArticleReported();
                    }
                }, e -> {
                    AppLogger.info(this, "getReportList: ", e);
                }));
    }
}
