/*
 * Carries one published subjective answer as immutable data: question and answer ids plus the
 * answer's URL and text. All four are set once in the constructor and only read afterwards through
 * the getters.
 */
package com.umeng.pro;

/**
 * A subjective answer was published; posted by AnswerCardComponent.
 */
public class ReportAnswerEvent extends EmptyMarker2 {
    private final long questionId;
    private final long answerId;
    private final String answerUrl;
    private final String answerText;

    /**
     * Both strings are stored as given, null included.
     */
    public ReportAnswerEvent(long questionId, long answerId, String answerUrl, String answerText) {
        this.questionId = questionId;
        this.answerId = answerId;
        this.answerUrl = answerUrl;
        this.answerText = answerText;
    }

    public long getQuestionId() {
        return questionId;
    }

    public long getAnswerId() {
        return answerId;
    }

    public String getAnswerUrl() {
        return answerUrl;
    }

    public String getAnswerText() {
        return answerText;
    }
}
