package com.zaltenex.edu.module.failhandle.view;

import com.umeng.pro.hp;

/**
 * Presenter side of the fail-handle pair; it adds nothing to hp.
 */
public interface FailHandlePresenterContract extends hp<FailHandleViewContract> {
}
