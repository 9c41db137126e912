/*
 * Presenter role: a ResultCallback whose accept receives the view contract.
 */
package com.zaltenex.edu.module.failhandle.view;

import com.umeng.pro.ResultCallback;

public interface FailHandlePresenterContract extends ResultCallback<FailHandleViewContract> {
}
