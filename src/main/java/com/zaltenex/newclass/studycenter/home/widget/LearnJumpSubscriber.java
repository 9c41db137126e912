/*
 * Receives the LearnInfo built by LearnDataOnSubscribe on the main thread and opens the matching
 * screen. When both the goods and a scheduled lesson were found, it opens the schedule list detail
 * screen for that lesson. Otherwise it falls back to the live or recorded course detail screen,
 * built only from the learning-log fields. Errors are only logged, so a failed lookup opens
 * nothing.
 */
package com.zaltenex.newclass.studycenter.home.widget;

import com.velrono.data.server.entity.ShowLastUserGoodsVideoLogBean;
import com.zaltenex.newclass.studycenter.coursedetail.CourseLiveDetailActivity;
import com.zaltenex.newclass.studycenter.coursedetail.CourseRecordDetailActivity;
import com.zaltenex.newclass.studycenter.courseschedule.CourseScheduleListDetailActivity;
import com.umeng.pro.CourseSchedule;
import com.yy.android.educommon.log.AppLogger;

import rx.Subscriber;

class LearnJumpSubscriber extends Subscriber<PopupTipsRecyclerView.LearnInfo> {
    final PopupTipsRecyclerView tipsView;
    final ShowLastUserGoodsVideoLogBean learnLog;

    LearnJumpSubscriber(PopupTipsRecyclerView tipsView, ShowLastUserGoodsVideoLogBean learnLog) {
        this.tipsView = tipsView;
        this.learnLog = learnLog;
    }

    /**
     * Left empty because all navigation happens in onNext.
     */
    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        AppLogger.error(this, e);
    }

    @Override
    public void onNext(PopupTipsRecyclerView.LearnInfo learnInfo) {
        // All three must be present. A missing goods record or a lesson without a schedule both
        // send the user to the fallback screens below.
        if (learnInfo != null && learnInfo.goods != null && learnInfo.lesson != null) {
            CourseSchedule courseSchedule = new CourseSchedule();
            courseSchedule.setScheduleId(learnInfo.lesson.getScheduleId());
            courseSchedule.setName(learnInfo.lesson.getScheduleName());
            courseSchedule.setCategoryId(learnInfo.lesson.getCategoryId());
            courseSchedule.setCategoryName(learnInfo.lesson.getCategoryName());
            CourseScheduleListDetailActivity.start(tipsView.getContext(), courseSchedule, learnInfo.goods.getGoodsId(),
                    learnInfo.goods.getSafeSecondCategoryId(), learnInfo.lesson.getCategoryId(), learnInfo.goods.getSafeBuyOrderId(),
                    learnInfo.goods.getSafeBuyType(), learnInfo.lesson.getHqLessonId());
        } else {
            // The isCourseLive flag picks the screen. Live courses pass liveProductId, and
            // recorded ones pass courseId.
            if (learnLog.isCourseLive) {
                CourseLiveDetailActivity.launchFromCourse(tipsView.getContext(), learnLog.liveProductId, learnLog.category, learnLog.goodsId, learnLog.courseName, learnLog.secondCategory, learnLog.lessonId);
            } else {
                CourseRecordDetailActivity.startPlayLesson(tipsView.getContext(), learnLog.courseId, learnLog.category, learnLog.goodsId, learnLog.courseName, learnLog.secondCategory, learnLog.lessonId);
            }
        }
    }
}
