/*
 * Empty BaseEvent subclass that adds no fields or behavior.
 */
package com.umeng.pro;

public class DefaultBaseEvent extends BaseEvent {
}
