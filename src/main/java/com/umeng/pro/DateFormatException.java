/*
 * JsonException subtype thrown by DateTypeAdapter when a date string fails to parse. Each
 * constructor hands its message and/or cause straight to the parent.
 */
package com.umeng.pro;

public final class DateFormatException extends JsonException {
    public DateFormatException(String message, Throwable cause) {
        super(message, cause);
    }

    public DateFormatException(String s) {
        super(s);
    }

    public DateFormatException(Throwable cause) {
        super(cause);
    }
}
