package com.ralbevan.mobile.util;

/**
 * The kind of media session: a call between two, or a room.
 */
public enum SessionType {
    Call,
    Room
}
