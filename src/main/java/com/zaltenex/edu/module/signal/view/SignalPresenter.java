package com.zaltenex.edu.module.signal.view;

import com.umeng.pro.hp;

/**
 * Presenter side of the signal warning, bound to SignalViewApi.
 */
public interface SignalPresenter extends hp<SignalViewApi> {
}
