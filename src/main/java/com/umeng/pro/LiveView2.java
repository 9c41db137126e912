package com.umeng.pro;

/**
 * A view that LiveMessageHandler starts (onStart2) and stops (onStop).
 */
public interface LiveView2 extends BaseView2<LiveView> {
    void onStop();

    void onStart2();
}
