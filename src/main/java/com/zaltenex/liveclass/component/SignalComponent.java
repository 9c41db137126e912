/*
 * Listens for NetworkStatusEvent and keeps the last non-null rating, so getLevel answers VeryGood
 * until a measurement arrives. destroy ends the subscription.
 */
package com.zaltenex.liveclass.component;

import com.umeng.pro.SignalLevel;
import com.zaltenex.ghost.util.EventBus;
import com.zaltenex.liveclass.core.event.network.NetworkStatusEvent;

import rx.Subscription;
import rx.functions.Action1;

/**
 * The last network level measured (NetworkStatusEvent), VeryGood until one arrives.
 */
public class SignalComponent implements LiveComponent {

    private final Subscription subscription;
    private SignalLevel level = SignalLevel.VeryGood;

    public SignalComponent() {
        subscription = EventBus.getDefault().toObservable(NetworkStatusEvent.class)
                .subscribe(new Action1<NetworkStatusEvent>() {
                    @Override
                    public void call(NetworkStatusEvent event) {
                        // A null rating is skipped, so the previous level stays rather than
                        // becoming null.
                        if (event.getRating() != null) {
                            level = event.getRating();
                        }
                    }
                });
    }

    public void destroy() {
        EventBus.unsubscribe(subscription);
    }

    public SignalLevel getLevel() {
        return level;
    }
}
