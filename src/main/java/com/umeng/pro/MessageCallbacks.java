/*
 * A single callback type that combines CallbackBase and RefreshListener.
 */
package com.umeng.pro;

public interface MessageCallbacks extends CallbackBase, RefreshListener {}
