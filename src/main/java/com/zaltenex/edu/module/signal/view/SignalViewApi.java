/*
 * Signal view contract: BaseView2 bound to SignalPresenter, plus updateSignal for level changes.
 */
package com.zaltenex.edu.module.signal.view;

import com.umeng.pro.BaseView2;
import com.umeng.pro.SignalLevel;

public interface SignalViewApi extends BaseView2<SignalPresenter> {
    void updateSignal(SignalLevel request);
}
