package com.umeng.pro;

import com.velrono.data.server.discover.entity.ArticleAuthor;
import com.zaltenex.newclass.discover.base.LoadingView;

/**
 * View of an author's profile (AuthorInfoPresenter): b shows the author, r a message when there is
 * none.
 */
public interface AuthorInfoView extends LoadingView {
    void onError(Throwable e);

    void r(String msg);

    void b(ArticleAuthor author);
}
