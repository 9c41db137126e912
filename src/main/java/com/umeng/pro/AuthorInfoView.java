package com.umeng.pro;

import com.velrono.data.server.discover.entity.ArticleAuthor;
import com.zaltenex.newclass.discover.base.LoadingView;

/**
 * View of an author's profile (AuthorInfoPresenter): showAuthorInfo shows the author, showEmptyMessage a message when there is
 * none.
 */
public interface AuthorInfoView extends LoadingView {
    void onError(Throwable e);

    void showEmptyMessage(String msg);

    void showAuthorInfo(ArticleAuthor author);
}
