package com.umeng.pro;

/**
 * Presenter type of a PageView (UserPresenter).
 */
public interface PageData {
}
