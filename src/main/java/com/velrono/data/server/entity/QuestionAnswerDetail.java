/*
 * Holds a question number, an answer string, a last_answer string and a list of answers.
 */
package com.velrono.data.server.entity;

import java.io.Serializable;
import java.util.List;

public class QuestionAnswerDetail implements Serializable {
    public int question_id;
    public String answerStr;
    public String last_answer;
    public List<String> answers;
}
