/*
 * Retries a failed lesson load on tap by calling loadHomework again with the same course id, on
 * the activity held by the failed subscriber, and reports the click to analytics.
 */
package com.zaltenex.newclass.studycenter.homework.activity;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class RetryClickListener implements View.OnClickListener {

    final LessonLoadSubscriber subscriber;

    RetryClickListener(LessonLoadSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        subscriber.activity.loadHomework(subscriber.courseId);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
