package com.umeng.pro;

/**
 * 监听int pair 更新
 *
 */
public interface IntPairListener {
    /**
     * Receives the code that changed together with its previous value.
     */
    void onPairChanged(int code, int oldValue);
}
