package com.umeng.pro;

import com.velrono.data.server.discover.entity.ArticleComment;
import com.velrono.data.server.discover.entity.ArticleInfo;

import java.util.List;

/**
 * View of an article's detail page (CommentListPresenter): the article itself (onGetArticleDetail, or onArticleNotFound / onGetArticleDetailError when it
 * can't be shown), its comment pages (onGetCommentList, onGetMoreCommentList, onNoComments, onNoMoreComments) and the results of the actions on it.
 */
public interface ArticleDetailView extends AuthorFollowView {
    void onGetArticleDetail(ArticleInfo article);

    void onGetArticleDetailError(Throwable e);

    void onArticleNotFound(String message);

    void onAddCommentSuccess(String source, long commentId);

    void onAddCommentFailure();

    void onDeleteArticleSuccess();

    void onDeleteArticleFailure(Throwable e);

    void onUnlikeArticleSuccess();

    void onUnlikeArticleFailure();

    void onLikeArticleSuccess();

    void onLikeArticleFailure();

    void onArticleReported();

    void onGetCommentList(List<ArticleComment> comments);

    void onGetMoreCommentList(List<ArticleComment> comments);

    void onNoComments();

    void onNoMoreComments();
}
