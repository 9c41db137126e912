/*
 * Maps the IM channel constants to integer codes and back, using a lookup table built once when
 * the enum class loads.
 */
package com.umeng.pro;

import java.util.HashMap;
import java.util.Map;

/**
 * IM 聊天频道
 */
public enum ChatType {
    P2P(1),
    CUSTOMER_SERVICE(2),
    SYSTEM(3);

    /**
     * Filled by the static block below; if two constants shared a code, only the last one would
     * stay in the map.
     */
    private static final Map<Integer, ChatType> codeMap = new HashMap<>();

    static {
        for (ChatType type : ChatType.values()) {
            codeMap.put(type.code, type);
        }
    }

    private final int code;

    ChatType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns null for codes with no constant.
     */
    public static ChatType fromCode(int code) {
        return codeMap.get(code);
    }
}
