/*
 * Implements every GrowthListener callback as an empty method, so a listener can extend it and
 * override only the events it needs. All ten defaults ignore their arguments.
 */
package com.zaltenex.edusdk;

import java.util.List;
import java.util.Map;

public class GrowthListenerAdapter implements GrowthListener {
    @Override
    public void onCourseInfo(CourseInfo info) {

    }

    @Override
    public void onTeacherInfo(UserProfile profile) {

    }

    @Override
    public void onUserInfo(UserBrief user) {

    }

    @Override
    public void onQuestionCreate(long questionId, int mode, int flower) {

    }

    @Override
    public void onQuestionClose(long questionId) {

    }

    /**
     * An override receives GrowthService's own answer list. That list is cleared on the next
     * question create, close or statistics event, so copy it to keep its contents.
     */
    @Override
    public void onQuestionStatistics(List<Answer> answers, Map<Integer, Integer> scores) {

    }

    @Override
    public void onRightAnswer(long questionId, int mode, int flower, String rightAnswer) {

    }

    @Override
    public void onAnswerPublish(long questionId, int mode, int flower, String serialId, String answer) {


    }

    @Override
    public void onMyFlowerChange(int flowerCount) {

    }

    @Override
    public void onShowFeedbackView() {

    }
}
