/*
 * Callback that receives a loaded value along with its elapsed time.
 */
package com.umeng.pro;

public interface TimedCallback<T> {
    void onLoaded(T value,long timeElapsed);
}
