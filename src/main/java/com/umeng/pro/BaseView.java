package com.umeng.pro;

import de.greenrobot.event.EventBus;

/**
 * Base of the live-room presenters: receives EventBus events from construction until onStart(),
 * the teardown, unregisters it.
 */
public abstract class BaseView {

    public BaseView() {
        EventBus.getDefault().register(this);
    }

    public void onStart() {
        EventBus.getDefault().unregister(this);
    }
}
