/*
 * A mutable boolean box whose public enabled field can be read or changed by any code sharing the
 * instance.
 */
package com.umeng.pro;

public class FlagHolder {
    public boolean enabled;

    public FlagHolder(boolean value) {
        enabled = value;
    }
}
