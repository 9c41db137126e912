/*
 * BaseEvent carrying one enabled flag, fixed at construction and read back through getEnabled.
 */
package com.umeng.pro;

public class EnabledEvent extends BaseEvent {
    private boolean enabled;
    public EnabledEvent(boolean enabled){
        this.enabled = enabled;
    }
    public boolean getEnabled(){
        return enabled;
    }
}
