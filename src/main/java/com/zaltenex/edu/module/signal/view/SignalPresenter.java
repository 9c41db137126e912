/*
 * Presenter contract for the signal view, typed on SignalViewApi through ResultCallback.
 */
package com.zaltenex.edu.module.signal.view;

import com.umeng.pro.ResultCallback;

public interface SignalPresenter extends ResultCallback<SignalViewApi> {
}
