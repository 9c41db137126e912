/*
 * Callbacks that CheckPointTaskPresenter uses to drive a screen: the loading dialog, task and
 * lesson-task display, load finish, load error and the error view, plus a query whether cached
 * data is already shown.
 */
package com.zaltenex.newclass.cloudschool;

import com.velrono.data.server.entity.CheckPointLessonWeiKeTask;
import com.velrono.data.server.entity.CheckPointTypeTaskDetail;

public interface CheckPointTaskView {
    void showLessonTask(CheckPointLessonWeiKeTask task, int taskID);
    boolean hasCachedData();
    void showTaskDetail(CheckPointTypeTaskDetail taskDetail);
    void onTaskLoadFinished();
    void onTaskLoadError();
    void showErrorView(boolean show);
    void dismissLoadingDialog();
    void showLoadingDialog();
}
