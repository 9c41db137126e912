/*
 * Holds the detail of one question: a title, category and knowledge names, ownership and state
 * numbers, a ContentBean with text and images, and a QuestionAnswerBean whose own ContentBean adds
 * a list of FAQAudio. Two separate nested classes share the name ContentBean, so code must call
 * them FAQQuestionDetailInfo.ContentBean and QuestionAnswerBean.ContentBean to tell them apart.
 */
package com.velrono.data.server.faq.entity;

import java.io.Serializable;
import java.util.List;

public class FAQQuestionDetailInfo implements Serializable {
    public int is_complained;
    public String source;
    public boolean isExpired;
    public String second_category_name;
    public int second_category;
    public String category_name;
    public int category_id;
    public String title;
    public FAQQuestionDetailInfo.ContentBean content;
    public String user_name;
    public long created_time;
    public String knowledge_name;
    public int is_frozen;
    public int status;
    public FAQQuestionDetailInfo.QuestionAnswerBean question_answer;
    public long id;
    public int have_collected;
    public int collection_num;
    public int goods_id;
    public List<Integer> goodIds_by_lessonId_and_uid;
    public int course_id;
    public int lesson_id;
    public long user_id;
    public int is_al;
    public int knowledge_id;
    /**
     * A boxed Long that may be null, unlike the primitive fields around it.
     */
    public Long question_id;
    public int path_id;
    public int product_id;
    public int teach_book_id;
    public int chapter_id;
    public int questionType;

    public static class ContentBean implements Serializable {
        public String text;
        public List<String> images;
    }

    public static class QuestionAnswerBean implements Serializable {
        public long created_time;
        public String user_name;
        public int is_best;
        public int haveLiked;
        public int like_num;
        public FAQQuestionDetailInfo.QuestionAnswerBean.ContentBean content;
        public long id;

        public static class ContentBean implements Serializable {
            public String text;
            public List<String> images;
            /**
             * Reuses FAQQuestionContent.FAQAudio, so each audio exposes its url and duration only
             * through that class's getters.
             */
            public List<FAQQuestionContent.FAQAudio> audios;
        }
    }
}
