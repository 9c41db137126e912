/*
 * Pairs a view that reacts to signal-level changes with a presenter that has such a view attached,
 * both built on the shared destroy and load-callback base interfaces.
 */
package com.zaltenex.liveclass.view.other.network;

import com.umeng.pro.SignalLevel;

/**
 * 网络状态Contract
 */
public class NetworkStatusContract {

    public interface View2 extends com.zaltenex.ghost.presenter.base.Destroyable<Presenter> {

        /**
         * 网络状态变化
         * @param status 网络状态
         */
        void updateNetworkStatus(SignalLevel status);

    }

    public interface Presenter extends com.zaltenex.ghost.presenter.base.LoadCallback<View2> {

    }
}
