package com.zaltenex.edu.module.signal.view;

import com.umeng.pro.ip;
import com.umeng.pro.sn;

/**
 * View side of the signal warning; receives each new signal level.
 */
public interface SignalViewApi extends ip<SignalPresenter> {
    void updateSignal(sn request);
}
