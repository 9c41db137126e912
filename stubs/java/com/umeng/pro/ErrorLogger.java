// Stand-in for the RTC SDK's error reporter (not served here): the error goes to the SDK's log.
package com.umeng.pro;

public class ErrorLogger {

    public static void logError(Throwable throwable) {
        AppLogger.error("ErrorLogger", throwable.getMessage(), throwable);
    }
}
