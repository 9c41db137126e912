package com.umeng.pro;

/**
 * The question was closed; posted by AnswerCardComponent.
 */
public class ResetAnswerEvent extends EmptyMarker2 {
    private final long questionId;

    public ResetAnswerEvent(long questionId) {
        this.questionId = questionId;
    }

    public long getQuestionId() {
        return questionId;
    }
}
