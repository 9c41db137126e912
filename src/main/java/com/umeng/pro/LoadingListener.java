/*
 * Callback that receives a boolean loading state.
 */
package com.umeng.pro;

public interface LoadingListener {
    void onLoadingChanged(boolean loading);
}
