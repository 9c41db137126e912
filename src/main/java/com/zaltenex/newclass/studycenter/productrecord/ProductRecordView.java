/*
 * The callbacks the presenter drives: loading dialog, empty state, list display and sync
 * completion, plus the container where it collects subscriptions.
 */
package com.zaltenex.newclass.studycenter.productrecord;

import com.velrono.data.models.LessonListPage;

import rx.subscriptions.CompositeSubscription;

public interface ProductRecordView {
    CompositeSubscription getSubscriptions();
    void showLoadingDialog();
    void hideLoading();
    void showEmpty();
    void showLessonList(LessonListPage lessonListPage);
    void onSyncFinished();
}
