package com.ralbevan.mobile.mediasdk;

/**
 * The states of a CDN stream push.
 */
public enum KMediaRtmpStreamState {
    IDLE,
    CONNECTING,
    RUNNING,
    RECOVERING,
    FAILURE
}
