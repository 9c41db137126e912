package com.umeng.pro;

import com.velrono.data.server.discover.entity.ArticleComment;
import com.velrono.data.server.discover.entity.ArticleInfo;

import java.util.List;

/**
 * View of an article's detail page (CommentListPresenter): the article itself (b, or l / j when it
 * can't be shown), its comment pages (C, f0, n0, G0) and the results of the actions on it.
 */
public interface ArticleDetailView extends AuthorFollowView {
    void b(ArticleInfo article);

    void j(Throwable e);

    void l(String message);

    void a(String source, long commentId);

    void Y0();

    void W();

    void x(Throwable e);

    void b0();

    void Q0();

    void F0();

    void z0();

    void a0();

    void C(List<ArticleComment> comments);

    void f0(List<ArticleComment> comments);

    void n0();

    void G0();
}
