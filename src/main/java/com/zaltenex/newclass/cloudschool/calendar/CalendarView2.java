/*
 * Lists the callbacks CalendarTaskPresenter drives: the calendar list, the online task or its
 * absence, and the task tree or a load failure keyed by a date string. It also supplies the
 * subscription container for requests, the disk cache for calendar lists and a Context for network
 * checks.
 */
package com.zaltenex.newclass.cloudschool.calendar;

import android.content.Context;

import com.velrono.data.server.entity.DateCalendarPrivateTask;
import com.velrono.data.server.entity.UdbToken;
import com.velrono.data.server.response.OnlineTaskRes;
import com.zaltenex.newclass.cloudschool.csv1.SchoolTaskItem;
import com.yy.android.educommon.cache.SimpleDiskLruCache;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * 时间下的任务列表
 */
public interface CalendarView2 {

  void showTaskList(List<DateCalendarPrivateTask> taskList);

  void showNoTaskData();

  void showOnlineTask(OnlineTaskRes.OnlineTask task, UdbToken udbToken);

  void showNoOnlineTask();

  void showTaskTree(List<SchoolTaskItem> tasks, String date);

  void showLoadFailed(String date);

  CompositeSubscription getSubscriptions();

  SimpleDiskLruCache getDiskCache();

  Context getContext();
}
