/*
 * Four user presence states, each with a fixed int code; fromCode looks a code up in a map filled
 * once when the enum class initialises.
 */
package com.umeng.pro;

import java.util.HashMap;
import java.util.Map;

public enum UserStatus {
    ONLINE(1),
    INVISIBLE(2),
    LEAVE(3),
    OFFLINE(4);

    private static final Map<Integer, UserStatus> codeMap = new HashMap<Integer, UserStatus>();

    static {
        for (UserStatus s : UserStatus.values()) {
            codeMap.put(s.code, s);
        }
    }

    /**
     * Returns null for any code other than 1 to 4; for example, fromCode(0) gives null.
     */
    public static UserStatus fromCode(int code) {
        return codeMap.get(code);
    }

    public final int code;

    private UserStatus(int code) {
        this.code = code;
    }
}
