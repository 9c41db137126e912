/*
 * Empty resume and pause hooks bound to lifecycle events; LoopViewPager subclasses it to restart
 * and stop auto-scrolling.
 */
package com.zaltenex.newclass.widget.viewpager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * 用于viewpager自动滚动页面的生命周期控制
 */
public class MyLifeCycleObserver implements LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onActivityResume() {

    }


    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onActivityPause() {

    }
}
