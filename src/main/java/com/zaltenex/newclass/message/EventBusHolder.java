package com.zaltenex.newclass.message;

import com.umeng.pro.bu0;

@Deprecated
public class EventBusHolder {
    /**
     * Shared accessor used by MessageEvent.post(). It keeps no state of its own.
     */
    public static bu0 getEventBus() {
        return bu0.c();
    }
}
