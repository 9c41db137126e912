package com.umeng.pro;

/**
 * A view of the assist presenter.
 */
public interface IAssistView extends BaseView2<IAssistPresenter> {
}
