package com.umeng.pro;

/**
 * View half of a view/presenter pair; T is the presenter type.
 */
public interface BaseView2<T> {
    void destroy();

    void setPresenter(T presenter);
}
