/*
 * Single-method callback that hands one boolean result to its implementer.
 */
package com.umeng.pro;

public interface BooleanCallback2 {
    void onResult(boolean result);
}
