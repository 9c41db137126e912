/*
 * Callback that takes an integer result code and an extra-info string.
 */
package com.umeng.pro;

public interface StatusCallback {
    void onResult(int resultCode, String extraInfo);
}
