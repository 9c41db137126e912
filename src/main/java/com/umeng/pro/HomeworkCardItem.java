package com.umeng.pro;

import com.velrono.data.server.entity.Homework;

/**
 * One question card of an answer screen: the question with its topics, its type, whether it is
 * finished, and the lesson, course, goods and source it was asked for. Answer records keep a list
 * of these as JSON.
 */
public class HomeworkCardItem {
    public Homework homework;
    public boolean finished;
    /**
     * Set for the sub-questions of a case question, which show no FAQ.
     */
    public boolean hideFaq;
    public int questionType;
    public int courseId;
    public int lessonId;
    public int goodsId;
    public int answerSourceType;
    public long sourceId;
    /** The topics' html was parsed into their elements. */
    public boolean parsed;
}
