package com.umeng.pro;

/**
 * 空事件，也就是没有意义的
 */
public class EmptyEvent extends BaseEvent {
}
