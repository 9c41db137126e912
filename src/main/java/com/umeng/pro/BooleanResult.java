/*
 * Event object carrying one boolean, fixed at construction and read back through getFlag.
 */
package com.umeng.pro;

public class BooleanResult extends BaseEvent {
    private boolean flag;

    public BooleanResult(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }
}
