/*
 * BaseEvent carrying one StreamQuality item, set at construction and read back unchanged.
 */
package com.umeng.pro;

public class ItemWrapperEvent extends BaseEvent {

    private StreamQuality item;

    public ItemWrapperEvent(StreamQuality item) {
        this.item = item;
    }

    public StreamQuality getItem() {
        return item;
    }
}
