package com.umeng.pro;

/**
 * Passes the room's ad notices to a LiveClassListener; getTitle gives the token the ad pages use.
 */
public interface TokenSource extends ResultCallback<LiveClassListener> {
    String getTitle();
}
