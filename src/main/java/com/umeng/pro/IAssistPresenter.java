package com.umeng.pro;

/**
 * Fetches the assistant (WeChat group) info of the class and shows it in the assist dialog.
 */
public interface IAssistPresenter extends ResultCallback<IAssistView> {
}
