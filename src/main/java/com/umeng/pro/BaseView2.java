package com.umeng.pro;

/**
 * View half of a view/presenter pair; T is the presenter type. destroy() is the teardown
 * (EduActivity.removeView); it is named apart from the Fragment/Dialog lifecycle methods.
 */
public interface BaseView2<T> {
    void destroy();

    void setPresenter(T presenter);
}
