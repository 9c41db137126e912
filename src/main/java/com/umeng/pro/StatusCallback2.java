/*
 * A callback that offers a validity check and receives errors with a time and a reason.
 */
package com.umeng.pro;

public interface StatusCallback2
{
    boolean isValid();

    void onError(int time, String reason);
}
