/*
 * Callbacks through which GrowthService reports course, user, question, flower and feedback events
 * to each registered listener.
 */
package com.zaltenex.edusdk;

import java.util.List;
import java.util.Map;

public interface GrowthListener {

    /**
     * info is null when the course JSON failed to parse.
     */
    void onCourseInfo(CourseInfo info);
    void onTeacherInfo(UserProfile profile);
    void onUserInfo(UserBrief user);

    void onQuestionCreate(long questionId, int mode, int flower);
    void onQuestionClose(long questionId);
    /**
     * scores keys are positions in the received count array; answers is the service's own list,
     * not a copy.
     */
    void onQuestionStatistics(List<Answer> answers, Map<Integer, Integer> scores);
    void onRightAnswer(long questionId, int mode, int flower, String answer);
    void onAnswerPublish(long questionId, int mode, int flower, String serialId, String answer);

    void onMyFlowerChange(int flowerCount);

    void onShowFeedbackView();
}
