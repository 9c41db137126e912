package com.umeng.pro;

/** Settings the key exchange reads when a link creates its exchanger. */
public class ExchangeKeyConfig {
    /** Above 0, the next-time protocol version of the native side is used. */
    public static int nextTimeVersion;
    public static int clientVersion;
    /** Set when a version 1 key came back empty: later exchangers stay at version 0. */
    public static boolean forceVersion0;
    public static int keyType;
}
