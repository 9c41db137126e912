package com.umeng.pro;

import de.greenrobot.event.EventBus;

/**
 * Signal component: keeps the latest signal level posted as SignalLevelChangedEvent, so views attached later start
 * from it.
 */
public class SignalModule extends BaseModule {
    private SignalLevel level = SignalLevel.VeryGood;

    @Override
    protected void onAttached() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetached() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public ComponentType getType() {
        return ComponentType.Signal;
    }

    public void onEventMainThread(SignalLevelChangedEvent event) {
        level = event.getSignalLevel();
    }

    public SignalLevel getSignalLevel() {
        return level;
    }
}
