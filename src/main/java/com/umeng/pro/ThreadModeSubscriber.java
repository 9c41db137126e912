/*
 * Listens on the default EventBus while attached. It records the TimingMode of each
 * ThreadModeEvent, starting from Before until the first event arrives, and passes it to the
 * subclass hook.
 */
package com.umeng.pro;

import de.greenrobot.event.EventBus;

public abstract class ThreadModeSubscriber extends BaseModule {
    private TimingMode threadMode = TimingMode.Before;

    @Override
    protected void onAttached() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetached() {
        EventBus.getDefault().unregister(this);
    }

    protected final TimingMode getThreadMode() {
        return threadMode;
    }


    /**
     * EventBus calls this on the main thread. The field is updated before the hook runs, so
     * getThreadMode inside the hook returns the new mode.
     */
    public void onEventMainThread(ThreadModeEvent event) {
        threadMode = event.getTimingMode();
        onThreadModeChanged(threadMode);
    }

    protected abstract void onThreadModeChanged(TimingMode threadMode);
}
