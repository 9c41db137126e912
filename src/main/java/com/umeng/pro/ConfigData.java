package com.umeng.pro;

/**
 * Lifecycle state of the live room carried by a PayloadEvent: the room came back to the front
 * (RESUME) or went to the background (STOP).
 */
public enum ConfigData {
    RESUME,
    STOP
}
