package com.umeng.pro;

import com.zaltenex.newclass.discover.base.LoadingView;

/**
 * View of follow requests made through the push API (ArticleFavorPresenter): c and L end a
 * follow (status 1), f and R an unfollow (status 0).
 */
public interface ArticleFavorView extends LoadingView {
    void c(long id);

    void L(Throwable e);

    void f(long id);

    void R(Throwable e);
}
