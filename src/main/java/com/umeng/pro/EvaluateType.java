package com.umeng.pro;

/**
 * The kinds of CS Pro assessment, each with the type number the assessment API uses.
 */
public enum EvaluateType {
    TYPE_BASIC(1),
    TYPE_BASIC_SUBJCET(2),
    TYPE_STUDY_PREFERENCE(3),
    TYPE_STUDY_STYLE(4);

    private final int value;

    EvaluateType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
