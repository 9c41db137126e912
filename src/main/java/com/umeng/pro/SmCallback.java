package com.umeng.pro;

/**
 * Presenter type of a PlaybackControl.
 */
public interface SmCallback {
}
