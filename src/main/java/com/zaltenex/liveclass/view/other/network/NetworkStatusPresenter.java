/*
 * Relays network-status events from the app-wide event bus to whichever view is currently
 * attached. The subscription is made in the constructor and lasts until the destroy observable
 * emits, so events can arrive before attachView is called. Events that arrive while no view is set
 * are dropped. onStart does not start anything: it clears the view, and NetworkStatusView.onFinish
 * uses it to detach itself.
 */
package com.zaltenex.liveclass.view.other.network;

import com.zaltenex.ghost.presenter.base.DestroyNotifier;
import com.zaltenex.ghost.util.EventBus;
import com.zaltenex.liveclass.core.event.network.NetworkStatusEvent;

import rx.functions.Action1;

/**
 * 网络状态Presenter
 */
public class NetworkStatusPresenter extends DestroyNotifier implements NetworkStatusContract.Presenter {

    protected NetworkStatusContract.View2 view;

    public NetworkStatusPresenter() {
        // 监听网络状态变化
        EventBus.getDefault().toObservable(NetworkStatusEvent.class)
                .takeUntil(getDestroyObservable())
                .subscribe(new Action1<NetworkStatusEvent>() {
                    @Override
                    public void call(NetworkStatusEvent event) {
                        onEvent(event);
                    }

                    public void onEvent(NetworkStatusEvent event) {
                        // The view is null before attachView and after onStart clears it, so
                        // events in either window are silently ignored.
                        if (view != null) {
                            view.updateNetworkStatus(event.getStatus());
                        }
                    }
                });
    }

    @Override
    public void attachView(NetworkStatusContract.View2 view) {
        this.view = view;
    }

    @Override
    public void onStart() {
        // Detaching here means events that arrive after the view has finished are no longer
        // delivered to it.
        view = null;
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }


}
