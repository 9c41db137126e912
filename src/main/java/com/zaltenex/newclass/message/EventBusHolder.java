/*
 * Gives callers the process-wide default greenrobot EventBus instance.
 */
package com.zaltenex.newclass.message;

import de.greenrobot.event.EventBus;

@Deprecated
public class EventBusHolder {
    public static EventBus getEventBus() {
        return EventBus.getDefault();
    }
}
