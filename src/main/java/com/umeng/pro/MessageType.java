/*
 * Message kinds with numeric codes, indexed in a static map for reverse lookup.
 */
package com.umeng.pro;

import java.util.HashMap;
import java.util.Map;

public enum MessageType {
    DEFAULT(0),
    TEXT(1),
    IMAGE(2);

    private static final Map<Integer, MessageType> codeMap = new HashMap<>();

    static {
        for (MessageType at : MessageType.values()) {
            codeMap.put(at.code, at);
        }
    }

    private final int code;

    MessageType(int code) {
        this.code = code;
    }

    /**
     * Unknown codes return null, e.g. 5; 2 gives IMAGE.
     */
    public static MessageType fromCode(int code) {
        return codeMap.get(code);
    }

}
