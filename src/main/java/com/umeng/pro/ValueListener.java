/*
 * A callback that receives either an int value or a boolean value, tagged with an integer id.
 */
package com.umeng.pro;

public interface ValueListener {
    void onIntValue(int id, int value);

    void onBooleanValue(int id, boolean value);
}
