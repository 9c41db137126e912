/*
 * Turns the integer load states 1 to 3 into constants, using a map filled once when the enum class
 * loads.
 */
package com.umeng.pro;

import java.util.HashMap;
import java.util.Map;

/**
 * IM 消息内容（图片上传/下载）状态
 */
public enum MessageStatus {
    LOADING(1),
    LOAD_SUCCESS(2),
    LOAD_FAIL(3);

    private static final Map<Integer, MessageStatus> codeMap = new HashMap<>();

    static {
        for (MessageStatus status : MessageStatus.values()) {
            codeMap.put(status.code, status);
        }
    }

    /**
     * Read only inside the enum and not exposed through any getter, so the conversion runs one
     * way, from code to constant.
     */
    private final int code;

    MessageStatus(int code) {
        this.code = code;
    }

    /**
     * Returns null for codes with no constant.
     */
    public static MessageStatus fromCode(int code) {
        return codeMap.get(code);
    }
}
