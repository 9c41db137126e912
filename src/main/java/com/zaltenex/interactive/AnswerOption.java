package com.zaltenex.interactive;

/**
 * Choices of a choice question: the value sent as the answer and the label on its button.
 */
public enum AnswerOption {
    A("A", "A"),
    B("B", "B"),
    C("C", "C"),
    D("D", "D"),
    E("E", "E"),
    F("F", "F");

    private final String value;
    private final String label;

    AnswerOption(String value, String label) {
        this.value = value;
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }
}
