package com.umeng.pro;

/**
 * Toggle the raised hand; HandUpComponent follows it.
 */
public class HandUpRequestEvent extends BaseEvent {
}
