/*
 * Enumerates answer kinds, each bound to a fixed integer code; toString yields that code rather
 * than the constant name, and fromCode maps a code back.
 */
package com.zaltenex.interactive;

public enum  AnswerType {
    NONE(-1),
    SUBJECTIVE_QUESTION(0),
    SELECT_IN_TWO(2),
    SELECT_IN_THREE(3),
    SELECT_IN_FOUR(4),
    SELECT_IN_FIVE(5),
    SELECT_IN_SIX(6),
    ;

    private final int code;

    AnswerType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String toString() {
        return code+"";
    }

    /**
     * Scans every constant; a code with no match, such as 1, throws IllegalArgumentException.
     */
    public static AnswerType fromCode(int code) {
        for (AnswerType type : AnswerType.values()) {
            if (type.getCode() == code) {
                return type;
            }
        }
        throw new IllegalArgumentException(AnswerType.class.getName() + " invalid value: " + code);
    }
}
