/*
 * Maps IM send states to int codes and back.
 */
package com.umeng.pro;

import java.util.HashMap;
import java.util.Map;

/**
 * IM 消息发送状态
 */
public enum SendStatus {
    SENDING(1),
    SEND_SUCCESS(2),
    SEND_FAIL(3);

    private static final Map<Integer, SendStatus> codeMap = new HashMap<>();

    static {
        // The map is filled once when the class loads, so fromCode(2) gives SEND_SUCCESS and an
        // unknown code such as 0 gives null.
        for (SendStatus status : SendStatus.values()) {
            codeMap.put(status.code, status);
        }
    }

    private final int code;

    SendStatus(int code) {
        this.code = code;
    }

    /**
     * Returns null for codes with no constant.
     */
    public static SendStatus fromCode(int code) {
        return codeMap.get(code);
    }
}
