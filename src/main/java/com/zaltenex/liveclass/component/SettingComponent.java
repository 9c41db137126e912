/*
 * Keeps two room settings: the danmaku flag, true until a FocusEvent sets it to that event's
 * isFocused value, and the chosen orientation, Portrait until setOrientation is called. Neither
 * change posts anything. destroy ends the bus subscription.
 */
package com.zaltenex.liveclass.component;

import com.zaltenex.ghost.common.ScreenOrientation;
import com.zaltenex.ghost.util.EventBus;
import com.zaltenex.liveclass.event.flag.FocusEvent;

import rx.Subscription;
import rx.functions.Action1;

/**
 * The room's settings: whether danmaku shows (switched from the title bar, FocusEvent) and the
 * screen orientation the user chose.
 */
public class SettingComponent implements LiveComponent {

    private final Subscription danmakuSubscription;
    private boolean enabled = true;
    private ScreenOrientation orientation = ScreenOrientation.Portrait;

    public SettingComponent() {
        danmakuSubscription = EventBus.getDefault().toObservable(FocusEvent.class)
                .subscribe(new Action1<FocusEvent>() {
                    @Override
                    public void call(FocusEvent event) {
                        // Every FocusEvent overwrites the flag, whatever it held before.
                        enabled = event.isFocused();
                    }
                });
    }

    public void destroy() {
        EventBus.unsubscribe(danmakuSubscription);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public ScreenOrientation getOrientation() {
        return orientation;
    }

    /**
     * The value is only stored here; nothing is posted or applied to the screen.
     */
    public void setOrientation(ScreenOrientation orientation) {
        this.orientation = orientation;
    }
}
