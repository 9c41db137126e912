/*
 * Pages through the comments for an author id from the cart API, keeps every received comment in
 * comments, and reports each page to an AuthorCommentListView. onSecondaryAction continues after
 * the held comments and onPrimaryAction reloads from row 0. Both set offset and pageSize first,
 * because requestComments reads those fields when it builds the request. The request runs on the
 * io scheduler, its reply is handled on the main thread, and its subscription joins the view's
 * CompositeSubscription.
 */
package com.zaltenex.newclass.discover.presenter;

import com.velrono.data.server.discover.entity.AuthorComment;
import com.velrono.data.server.discover.response.AuthorCommentListResponse;
import com.velrono.data.ApiManager;
import com.umeng.pro.AuthorCommentListView;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class AuthorCommentPresenter implements IdActionListener {

    /**
     * Start row of the most recent request; only onSecondaryAction moves it forward.
     */
    protected int offset = 0;
    /**
     * Rows asked for: 10 when loading more, offset plus 10 when reloading.
     */
    protected int pageSize = 10;
    /**
     * Comments received since the last reload; its size becomes the next offset.
     */
    protected List<AuthorComment> comments = new ArrayList<>();
    private AuthorCommentListView view;

    public AuthorCommentPresenter(AuthorCommentListView view) {
        this.view = view;
    }

    /**
     * Loads the next 10 after what is held. For example, with 20 comments held it requests rows 20
     * to 29; the first-page flag is true only with none held.
     */
    @Override
    public void onSecondaryAction(long authorId) {
        offset = comments.size();
        pageSize = 10;
        requestComments(comments.size() == 0, false, authorId);
    }

    /**
     * Reloads everything up to one page past the last offset. For example, after a load-more at
     * offset 20, pageSize becomes 30, the list is cleared and rows 0 to 29 are requested.
     */
    @Override
    public void onPrimaryAction(long authorId) {
        pageSize = offset + 10;
        // Clearing before the request means comments stays empty while the reply is pending and
        // after a failure, so a following onSecondaryAction starts again at offset 0.
        comments.clear();
        offset = comments.size();
        requestComments(false, true, authorId);
    }

    /**
     * Sends one request for the current offset and pageSize; isRefresh decides whether the reply
     * replaces or extends the view's list.
     */
    protected void requestComments(boolean isFirstPage, final boolean isRefresh, long authorId) {
        // Nothing is requested while the view or its subscription set is null.
        if (view != null && view.getSubscriptions() != null) {
            view.getSubscriptions().add(ApiManager.getInstance().getCartApi()
                    .getAuthorCommentList(authorId, offset, pageSize)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<AuthorCommentListResponse>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Failures are logged and passed to view.onError; comments is not
                            // touched.
                            AppLogger.error("", e);
                            view.onError(e);
                        }

                        @Override
                        public void onNext(AuthorCommentListResponse response) {
                            // A null response, null data, null list and an empty list all count as
                            // an empty reply.
                            if (response != null && response.data != null && response.data.list != null && response.data.list.size() > 0) {
                                comments.addAll(response.data.list);
                                if (isRefresh) {
                                    // A reload hands the page to showComments and a load-more to
                                    // onGetMoreListData; both receive only the new page.
                                    view.showComments(response.data.list);
                                } else {
                                    view.onGetMoreListData(response.data.list);
                                }
                                // A page of fewer than 10 comments calls showNoMoreComments.
                                if (response.data.list.size() < 10) {
                                    // For example, a load-more that returns 6 comments adds them
                                    // and then calls showNoMoreComments.
                                    view.showNoMoreComments();
                                }
                            } else {
                                // On an empty reply, showNoMoreComments is called when at least 10 comments are
                                // held, otherwise showNoComments.
                                if (comments.size() >= 10) {
                                    view.showNoMoreComments();
                                } else {
                                    view.showNoComments();
                                }
                            }
                        }
                    })
            );
        }
    }
}
