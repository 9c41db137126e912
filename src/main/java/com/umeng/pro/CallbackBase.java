package com.umeng.pro;

/**
 * Base of the message callbacks.
 */
public interface CallbackBase {
}
