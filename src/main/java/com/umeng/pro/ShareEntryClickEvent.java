package com.umeng.pro;

/**
 * The share entry was tapped.
 */
public class ShareEntryClickEvent extends BaseEvent {
}
