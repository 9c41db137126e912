/*
 * Writes answering times straight into the homework's topic objects; a null homework, a null topic
 * list or a null topic is skipped.
 */
package com.umeng.pro;

import com.velrono.data.server.entity.Homework;

/**
 * Answering-time keeper of the question screens.
 */
public class AnswerTimeKeeperImpl implements AnswerTimeKeeper {

    @Override
    public void endOpenTopics(Homework homework) {
        if (homework == null || homework.topicList == null) {
            return;
        }
        long now = System.currentTimeMillis();
        for (Homework.Topic topic : homework.topicList) {
            // Only started, unfinished topics close: a topic with start 1000 and end 0 gets now as
            // its end, while one never started (start 0) or already ended stays as it is.
            if (topic != null && topic.startTime > 0 && topic.endTime <= 0) {
                topic.endTime = now;
            }
        }
    }

    @Override
    public void setTopicTime(Homework homework, int index, long startTime, long endTime) {
        if (homework == null || homework.topicList == null || index < 0 || index >= homework.topicList.size()) {
            return;
        }
        Homework.Topic topic = homework.topicList.get(index);
        if (topic != null) {
            topic.startTime = startTime;
            topic.endTime = endTime;
        }
    }
}
