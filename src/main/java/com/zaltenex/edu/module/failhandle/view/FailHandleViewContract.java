package com.zaltenex.edu.module.failhandle.view;

import com.umeng.pro.ip;
import com.umeng.pro.wi;

public interface FailHandleViewContract extends ip<FailHandlePresenterContract> {
    void showErrorDialog(String message);

    void showNetworkUnstable();

    void showResendDialog(wi event);

    void showMessageDialog(String message, boolean exit);

    /**
     * The second argument comes back unchanged in the retry button's bk.
     */
    void showRetryDialog(String connectError, int type);
}
