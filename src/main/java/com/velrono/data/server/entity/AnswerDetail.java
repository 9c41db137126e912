/*
 * Serializable record of one answer. It holds ids that link it to a summary, user, question,
 * topic, option and user homework, an int isRight, a double score, a comment with its time, and
 * the answer as a list of strings.
 */
package com.velrono.data.server.entity;

import java.io.Serializable;
import java.util.List;

public class AnswerDetail implements Serializable {
    public long id;
    public long sumId;
    public long uid;
    public long questionId;
    public long topicId;
    public long optionsId;
    /**
     * An int, not a boolean, so readers compare it to a number.
     */
    public int isRight;
    public double score;
    public long tuid;
    public String comment;
    public long commentTime;
    public long userHomeworkId;
    public List<String> answer;
}
