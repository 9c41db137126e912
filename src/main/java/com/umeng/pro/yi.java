package com.umeng.pro;

/**
 * The user confirmed resending the failed message described by the wrapped event.
 */
public class yi extends BaseEvent {
    private final wi message;

    public yi(wi message) {
        this.message = message;
    }

    public wi a() {
        return message;
    }
}
