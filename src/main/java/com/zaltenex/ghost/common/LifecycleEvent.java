package com.zaltenex.ghost.common;

/**
 * Screen lifecycle moments that the live room passes on to its components.
 */
public enum LifecycleEvent {
    RESUME,
    PAUSE,
    STOP
}
