/*
 * Declares setting a like state on a comment by id and operator type, and sending comment text for
 * an article.
 */
package com.zaltenex.newclass.discover.presenter;

public interface CommentPresenter {

    void setLiked(boolean like, long commentId, int operatorType);

    void sendComment(String token, long articleId, String content);
}
