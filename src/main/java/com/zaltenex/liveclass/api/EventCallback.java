package com.zaltenex.liveclass.api;

import com.umeng.pro.ServiceType;

/**
 * Hands a component the live service of a type, or null when there is none.
 */
public interface EventCallback {
    Object onEvent(ServiceType serviceType);
}
