/*
 * Event type based on BaseEvent that exposes a server time accessor.
 */
package com.umeng.pro;

public class ServerTimeSource extends BaseEvent{
    public long getServerTime() {
        throw null;
    }
}
