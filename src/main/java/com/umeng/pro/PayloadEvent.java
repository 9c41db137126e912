/*
 * An event that wraps one ConfigData given at construction and returns it through getPayload.
 */
package com.umeng.pro;

public class PayloadEvent extends BaseEvent{
    private ConfigData payload;

    public PayloadEvent(ConfigData data) {
        payload = data;
    }

    public ConfigData getPayload() {
        return payload;
    }
}
