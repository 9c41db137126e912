/*
 * Loads pages of a comment's replies from the cart API and delivers them to a CommentDetailView.
 * The page cursor pageIndex is shared state: refreshCommentDetails resets it to 1 before loading,
 * loadMoreCommentDetails advances it first, and loadCommentDetails sends whatever value it holds
 * and steps it back when a load-more fails. A refresh result goes to onGetCommentDetail with the
 * total, and a load-more result goes to onGetMoreListData. Replying and liking come from
 * CommentLikePresenter, which receives the same view.
 */
package com.zaltenex.newclass.discover.presenter;

import com.velrono.data.server.discover.entity.CommentDetailBean;
import com.velrono.data.server.discover.response.CommentDetailRes;
import com.umeng.pro.ApiException3;
import com.umeng.pro.CommentDetailView;
import com.velrono.data.ApiManager;
import com.yy.android.educommon.log.AppLogger;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Pages through a comment's details by a 1-based pageIndex, reporting to a CommentDetailView view.
 */
public class CommentDetailPresenter extends CommentLikePresenter implements CommentActionPresenter {

    /**
     * The same object handed to super, held under the CommentDetailView type for the detail
     * callbacks.
     */
    private CommentDetailView view5;
    //评论分页
    protected int pageIndex = 1;
    //评论每页条数
    protected int pageSize = 10;

    public CommentDetailPresenter(CommentDetailView view) {
        super(view);
        this.view5 = view;
    }

    public void refreshCommentDetails(String token, long commentId) {
        // Reset before loading because the request reads pageIndex when the chain is built. After
        // two load-mores it holds 3, and without the reset a refresh would ask for page 3.
        pageIndex = 1;
        loadCommentDetails(false, true, token, commentId);
    }

    /**
     * isFirstPage is not read here. isRefresh chooses which view callback receives the data and
     * whether pageIndex is rolled back on failure.
     */
    protected void loadCommentDetails(boolean isFirstPage, boolean isRefresh, String token, long commentId) {
        if (view5 == null || view5.getSubscriptions() == null) {
            return;
        }

        view5.getSubscriptions().add(ApiManager.getInstance().getCartApi().getCommentDetail(token, commentId,
                pageIndex, pageSize).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {

                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CommentDetailRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error("", e);
                        // Error and server failure both call onGetCommentDetailFailed with isRefresh, so the view can
                        // tell a failed refresh from a failed load-more.
                        if (!isRefresh) {
                            // The rollback keeps pageIndex on the last page that loaded, so the
                            // next load-more asks for the failed page again. For example, a failed
                            // page 2 sets pageIndex back to 1, and the retry advances it to 2.
                            pageIndex--;
                        }
                        view5.onGetCommentDetailFailed(isRefresh, e);
                    }

                    @Override
                    public void onNext(CommentDetailRes res) {
                        // Results for a missing or inactive view are dropped, and pageIndex keeps
                        // whatever value it was advanced to.
                        if (view5 == null || !view5.isActive()) {
                            return;
                        }

                        if (res.isSuccessful()) {
                            CommentDetailBean data = res.getData();
                            if (isRefresh) {
                                // Null data still reaches the view with a total of 0. The total is
                                // cast to int.
                                view5.onGetCommentDetail(data, data != null ? (int) data.getTotal() : 0);
                            } else {
                                // The view receives null when the data or its list is missing.
                                view5.onGetMoreListData(data != null && data.getList() != null ?
                                        data.getList() : null);
                            }
                            // Compared with 10, not pageSize. Fewer items calls onNoMoreComments.
                            if (data != null && data.getList() != null && data.getList().size() < 10) {
                                view5.onNoMoreComments();
                            }
                        } else {
                            if (!isRefresh) {
                                // Same rollback as in onError, so an unsuccessful load-more
                                // response and a thrown error leave pageIndex in the same state.
                                pageIndex--;
                            }
                            view5.onGetCommentDetailFailed(isRefresh, new ApiException3(res.getMessage()));
                        }
                    }
                }));
    }

    public void loadMoreCommentDetails(String token, long commentId) {
        // Advanced before the request and set back if it fails. For example, from 1 this
        // requests page 2.
        pageIndex++;
        loadCommentDetails(false, false, token, commentId);
    }
}
