/*
 * Looks up, from local database helpers, the goods and the first scheduled lesson for one
 * learning-log entry. It emits exactly one LearnInfo and then completes. PopupTipsRecyclerView
 * subscribes it on the io scheduler, and LearnJumpSubscriber consumes the result on the main
 * thread.
 */
package com.zaltenex.newclass.studycenter.home.widget;

import com.velrono.data.db.entity.DBScheduleLesson;
import com.velrono.data.server.entity.ShowLastUserGoodsVideoLogBean;
import com.umeng.pro.ScheduleLessonHelper;
import com.umeng.pro.UserGoodsDbHelper;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

class LearnDataOnSubscribe implements Observable.OnSubscribe<PopupTipsRecyclerView.LearnInfo> {
    final PopupTipsRecyclerView tipsView;
    final ShowLastUserGoodsVideoLogBean learnLog;

    LearnDataOnSubscribe(PopupTipsRecyclerView tipsView, ShowLastUserGoodsVideoLogBean learnLog) {
        this.tipsView = tipsView;
        this.learnLog = learnLog;
    }

    @Override
    public void call(Subscriber<? super PopupTipsRecyclerView.LearnInfo> subscriber) {
        // LearnInfo is a non-static inner class, so it has to be created through a
        // PopupTipsRecyclerView instance.
        PopupTipsRecyclerView.LearnInfo info = tipsView.new LearnInfo();
        info.goods = UserGoodsDbHelper.getUserGoods(learnLog.goodsId, learnLog.secondCategory);
        List<DBScheduleLesson> lessons = ScheduleLessonHelper.queryLessonsByProduct(learnLog.courseId, learnLog.lessonId, learnLog.category);
        if (lessons != null) {
            for (DBScheduleLesson lesson : lessons) {
                // Takes the first lesson with a positive schedule id. If the list is null or no
                // lesson qualifies, lesson stays null, and the jump subscriber then opens the
                // plain course detail screen instead.
                if (lesson.getScheduleId() > 0) {
                    info.lesson = lesson;
                    break;
                }
            }
        }
        subscriber.onNext(info);
        subscriber.onCompleted();
    }
}
