/*
 * Holds the debug switch that LiveLog hands to the logger at startup.
 */
package com.zaltenex.liveclass;

public final class DebugFlags {

    // 日志调试开关
    public static final Boolean debugEnabled = true;
}
