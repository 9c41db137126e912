/*
 * Interface extending BaseCallbackApi that declares no methods of its own.
 */
package com.umeng.pro;

public interface ObfuscatedCallbackApi extends BaseCallbackApi {
}
