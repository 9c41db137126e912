package com.umeng.pro;

/**
 * A question about an exercise: its knowledge point, the exercise question, and the course and
 * lesson it was done in.
 */
public class FaqAnswerQuestionParams extends BaseBean {
    public int knowledgeId;
    public String knowledgeName;
    public long sourceQuestionId;
    public int courseId;
    public int lessonId;
}
