/*
 * BaseEvent subtype whose constructor takes a single boolean flag.
 */
package com.umeng.pro;

public class BoolMessage extends BaseEvent {
    public BoolMessage(boolean flag){
    }
}
