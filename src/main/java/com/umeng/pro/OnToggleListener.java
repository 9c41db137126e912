/*
 * A callback that receives the new on or off state after a toggle.
 */
package com.umeng.pro;

public interface OnToggleListener {
    void onToggle(boolean on);
}
