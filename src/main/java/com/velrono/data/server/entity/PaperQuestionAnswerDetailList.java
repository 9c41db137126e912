/*
 * The outer class has no fields. AnswerInfo carries a need_consolidation number and report text,
 * and PaperAnswerDetail pairs a list of AnswerDetail entries with a float score.
 */
package com.velrono.data.server.entity;

import java.io.Serializable;
import java.util.List;

public class PaperQuestionAnswerDetailList implements Serializable {

    public static class AnswerInfo implements Serializable {
        public int need_consolidation;
        public String report_text;
    }

    public static class PaperAnswerDetail implements Serializable {
        public List<AnswerDetail> answer_detail;
        public float score;
    }
}
