/*
 * Dialogs the fail-handling presenter can request from its view. setPresenter and destroy, which
 * FailHandleView overrides, come from BaseView2.
 */
package com.zaltenex.edu.module.failhandle.view;

import com.umeng.pro.BaseView2;
import com.umeng.pro.MessageSendFailedEvent;

public interface FailHandleViewContract extends BaseView2<FailHandlePresenterContract> {
    void showErrorDialog(String message);

    void showNetworkUnstable();

    void showResendDialog(MessageSendFailedEvent event);

    void showMessageDialog(String message, boolean exit);

    void showRetryDialog(String connectError, int type);
}
