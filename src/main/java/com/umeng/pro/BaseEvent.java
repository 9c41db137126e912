package com.umeng.pro;

/**
 * Common base of the live-room EventBus events; carries nothing itself.
 */
public class BaseEvent {
}
