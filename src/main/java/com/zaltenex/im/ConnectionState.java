/*
 * Lists the IM connection states, each tied to an int code, and provides a static lookup from a
 * code back to its state.
 */
package com.zaltenex.im;

import java.util.HashMap;
import java.util.Map;

/**
 * IM 连接状态
 *
 */

public enum ConnectionState {

    /**
     * 连接失败
     */
    FAIL(0),

    /**
     * 连接中
     */
    LOADING(1),

    /**
     * 连接成功
     */
    SUCCESS(2);


    private final static Map<Integer, ConnectionState> stateByCode;

    static {
        stateByCode = new HashMap<>();
        for (ConnectionState state : ConnectionState.values()) {
            stateByCode.put(state.code, state);
        }
    }

    public final int code;

    private ConnectionState(final int code) {
        this.code = code;
    }

    public static ConnectionState fromCode(final int code) {
        // Returns null for any code that has no state, for example 3.
        return stateByCode.get(code);
    }
}
