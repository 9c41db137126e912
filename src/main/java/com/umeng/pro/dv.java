package com.umeng.pro;

import com.zaltenex.newclass.discover.base.LoadingView;

/**
 * View of follow requests made through the push API (ArticleFavorPresenter): c and L end an
 * unfollow, f and R a follow.
 */
public interface dv extends LoadingView {
    void c(long id);

    void L(Throwable e);

    void f(long id);

    void R(Throwable e);
}
