package com.umeng.pro;

/**
 * Base of the callback APIs.
 */
public interface BaseCallbackApi {
}
