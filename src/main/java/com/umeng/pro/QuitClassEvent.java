package com.umeng.pro;

/**
 * Quit-class request; EduActivity leaves the class when it arrives.
 */
public class QuitClassEvent extends BaseEvent {
}
