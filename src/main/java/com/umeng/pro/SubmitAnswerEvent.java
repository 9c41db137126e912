/*
 * Immutable carrier of a question id, an answer type and an answer text, all fixed at construction
 * and read through getters.
 */
package com.umeng.pro;

import com.zaltenex.interactive.AnswerType;

/**
 * The right answer of a question was published; posted by AnswerCardComponent.
 */
public class SubmitAnswerEvent extends EmptyMarker2 {
    private final long questionId;
    private final AnswerType answerType;
    private final String answerText;

    /**
     * The values are stored as given, without any checks.
     */
    public SubmitAnswerEvent(long questionId, AnswerType answerType, String answerText) {
        this.questionId = questionId;
        this.answerType = answerType;
        this.answerText = answerText;
    }

    public long getQuestionId() {
        return questionId;
    }

    public AnswerType getAnswerType() {
        return answerType;
    }

    public String getAnswerText() {
        return answerText;
    }
}
