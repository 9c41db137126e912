/*
 * Declares a contract for loading and saving tutor feedback and loading a class's calendar tasks
 * over a begin and end time. Its view shows the task list, the feedback, or empty and error
 * notices, and supplies subscriptions and a disk cache.
 */
package com.zaltenex.newclass.cloudschool.calendar;

import com.velrono.data.server.entity.DateCalendarPrivateTask;
import com.velrono.data.server.response.TutorFeedbackRes;
import com.yy.android.educommon.cache.SimpleDiskLruCache;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

public interface FeedbackPresenter {

  void loadFeedback(String userTaskId);

  void saveFeedback(String content);

  void loadCalendarTasks(int classId, String key, long beginTime, long endTime);

  interface FeedbackView {

    void showCalendarTasks(List<DateCalendarPrivateTask> taskList);

    void showFeedback(TutorFeedbackRes tutorFeedbackRes);

    void showEmptyFeedback();

    CompositeSubscription getSubscriptions();

    SimpleDiskLruCache getDiskCache();

    void showFeedbackError(String error);
  }
}
