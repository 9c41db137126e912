package com.umeng.pro;

/**
 * Where the live room is relative to the class time: before it, on it, or after it.
 */
public enum TimingMode {
    Before,
    On,
    After
}
