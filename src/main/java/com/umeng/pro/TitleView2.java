package com.umeng.pro;

/**
 * View contract whose only operation is replacing the shown title.
 */
public interface TitleView2 extends ResultCallback<TitlePresenter> {
    void setTitle(String title);
}
