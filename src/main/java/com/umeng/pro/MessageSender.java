/*
 * Maps the integer sender codes 1, 5, 6 and 7 to constants and back, using a lookup map filled
 * once when the enum class loads.
 */
package com.umeng.pro;

import java.util.HashMap;
import java.util.Map;

/**
 * IM 消息发送者身份
 */
public enum MessageSender {
    STUDENT(1),
    ASSISTANT(5),
    MANAGER6(6),
    TEACHER(7);

    /**
     * Filled by the static block below. Two constants with the same code would leave only the
     * later one reachable through fromCode.
     */
    private static final Map<Integer, MessageSender> codeMap = new HashMap<>();

    static {
        for (MessageSender sender : MessageSender.values()) {
            codeMap.put(sender.code, sender);
        }
    }

    private final int code;

    MessageSender(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns null for codes with no constant.
     */
    public static MessageSender fromCode(int code) {
        return codeMap.get(code);
    }

    /**
     * A null sender, which fromCode returns for unknown codes, gives false here instead of
     * throwing.
     */
    public static boolean isTeacher(MessageSender sender) {
        return sender == TEACHER;
    }

    public static boolean isAssistant(MessageSender sender) {
        return sender == ASSISTANT;
    }
}
