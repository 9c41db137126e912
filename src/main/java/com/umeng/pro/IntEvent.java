/*
 * Event whose constructor accepts an int but stores nothing, so instances carry no value.
 */
package com.umeng.pro;

public class IntEvent extends BaseEvent {

    public IntEvent(int i) {
    }
}
