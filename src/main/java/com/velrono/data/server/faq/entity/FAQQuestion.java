/*
 * Holds a question with category, course and lesson numbers, a title and counts, plus a nested
 * FAQQuestionAnswerInfo. The answer's text, audio and images are reached through
 * question_answer.content, and either link in that path may be null.
 */
package com.velrono.data.server.faq.entity;

import java.io.Serializable;

public class FAQQuestion implements Serializable {
    public int second_category;
    public int category_id;
    public int course_id;
    public int lesson_id;
    public int path_id;
    public String source;
    public String title;
    public long id;
    public long created_time;
    public long collection_num;
    public FAQQuestion.FAQQuestionAnswerInfo question_answer;
    public long user_id;
    public String category_name;
    public int is_frozen;
    public int status;

    public static class FAQQuestionAnswerInfo implements Serializable {
        public long like_num;
        public int is_best;
        public int is_read;
        public FAQQuestionContent content;
        public long user_id;
    }
}
