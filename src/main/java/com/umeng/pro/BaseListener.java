package com.umeng.pro;

/**
 * Base of the share listeners.
 */
public interface BaseListener {
}
