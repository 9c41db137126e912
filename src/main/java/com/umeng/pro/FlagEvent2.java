/*
 * An event that carries a single boolean flag, set when it is constructed.
 */
package com.umeng.pro;

public class FlagEvent2 extends BaseEvent {

    public boolean flag = false;

    public FlagEvent2(boolean flag) {
        this.flag = flag;
    }
}
