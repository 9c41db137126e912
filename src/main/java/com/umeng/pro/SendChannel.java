/*
 * Enumerates two send channel identifiers with no fields or behavior.
 */
package com.umeng.pro;

public enum SendChannel {
    CHANNEL_TCP_SEND,
    CHANNEL_ENSURE_SEND
}
