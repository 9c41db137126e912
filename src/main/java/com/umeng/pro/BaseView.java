package com.umeng.pro;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;

/**
 * Base of the live-room presenters: receives EventBus events from construction until onStart(),
 * the teardown, unregisters it.
 */
public abstract class BaseView {

    public BaseView() {
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            // A presenter without onEvent methods (InteractivePresenter, SignInPresenter, ul) takes
            // no events: EventBus 2 refuses to register it.
        }
    }

    public void onStart() {
        EventBus.getDefault().unregister(this);
    }
}
