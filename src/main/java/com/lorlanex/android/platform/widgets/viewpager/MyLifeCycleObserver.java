/*
 * Empty LifecycleObserver whose methods run on ON_RESUME and ON_PAUSE of the observed lifecycle;
 * LoopViewPager overrides both to restart and stop auto-scroll.
 */
package com.lorlanex.android.platform.widgets.viewpager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class MyLifeCycleObserver implements LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onActivityResume() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onActivityPause() {
    }
}
