package com.umeng.pro;

import com.velrono.data.server.entity.Homework;

/**
 * Keeps the answering time of a homework's topics: a topic's time runs from its start until the
 * page is left or the answer is finished.
 */
public interface AnswerTimeKeeper {

    /**
     * The page of this homework was left: its open topics end now.
     */
    void endOpenTopics(Homework homework);

    /**
     * Topic index of the homework was answered between startTime and endTime.
     */
    void setTopicTime(Homework homework, int index, long startTime, long endTime);
}
