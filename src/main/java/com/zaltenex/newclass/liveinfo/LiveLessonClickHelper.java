/*
 * Turns taps on a live-lesson row into one of two actions. A row tap logs an analytics event and
 * opens the lesson detail screen. An enter tap builds a subscribe request and hands it to a
 * subscribe helper. The caller builds this object with an Activity, a shared CompositeSubscription
 * and a sourceType, then passes getClickListener() to the list holders. sourceType 1 picks the
 * channel-page event name and page label; any other value picks the live-forum ones.
 */
package com.zaltenex.newclass.liveinfo;

import android.app.Activity;
import android.view.View;

import com.velrono.data.server.liveinfo.entity.GoodsLiveDetailBean;
import com.velrono.data.server.liveinfo.entity.SubscribeBean;
import com.umeng.pro.UmengEventTracker;
import com.umeng.pro.LiveCourseHolder;
import com.umeng.pro.LiveSubscribeHelper;

import rx.subscriptions.CompositeSubscription;

public class LiveLessonClickHelper {
    private Activity activity;
    private LiveSubscribeHelper liveSubscribeHelper;
    private CompositeSubscription subscriptions;
    /**
     * This field initializer runs before the constructor body, but the listener reads activity and
     * sourceType only when a tap arrives, and by then the constructor has set both.
     */
    private LiveCourseHolder.LiveCourseClickListener clickListener = new LiveCourseHolder.LiveCourseClickListener() {
        @Override
        public void onItemClick(GoodsLiveDetailBean goodsLiveDetailBean) {
            // Example: a helper built with sourceType 1 logs the examination channel event; 0, 2
            // or any other value logs the live forum event.
            if (sourceType == 1) {
                UmengEventTracker.trackUmengEvent(activity,"ExaminationChannel_clickLiveLesson");
            }else {//直播大讲堂
                UmengEventTracker.trackUmengEvent(activity,"LiveForum_clickLiveLesson");
            }
            GoodsLiveDetailActivity.start(activity,goodsLiveDetailBean.id );
        }

        @Override
        public void onEnterClick(GoodsLiveDetailBean goodsLiveDetailBean) {
            // A fresh bean is filled on every enter tap, so the helper always acts on the tapped
            // row and never on one tapped earlier. Note that lastLessonId comes from lessonId and
            // roomId from classId.
            SubscribeBean subscribeBean = new SubscribeBean();
            subscribeBean.startTime = goodsLiveDetailBean.startTime;
            subscribeBean.endTime = goodsLiveDetailBean.endTime;
            subscribeBean.liveId = goodsLiveDetailBean.id;
            subscribeBean.isSubscribe = goodsLiveDetailBean.isSubscribe();
            subscribeBean.isFree = goodsLiveDetailBean.isFree();
            subscribeBean.isSummit = goodsLiveDetailBean.isSummit();
            subscribeBean.lessonName = goodsLiveDetailBean.liveTheme;
            subscribeBean.topId = goodsLiveDetailBean.topId;
            subscribeBean.sid = goodsLiveDetailBean.sid;
            subscribeBean.teacherId = goodsLiveDetailBean.teacherId;
            subscribeBean.teacherName = goodsLiveDetailBean.teacherName;
            subscribeBean.cname = goodsLiveDetailBean.cname;
            subscribeBean.lastLessonId = goodsLiveDetailBean.lessonId;
            subscribeBean.secondCategoryId = goodsLiveDetailBean.secondCategoryId;
            subscribeBean.secondCategoryName = goodsLiveDetailBean.secondCategoryName;
            subscribeBean.categoryId = goodsLiveDetailBean.categoryId;
            subscribeBean.categoryName = goodsLiveDetailBean.categoryName;
            subscribeBean.liveLessonId = goodsLiveDetailBean.liveLessonId;
            subscribeBean.liveLessonName = goodsLiveDetailBean.liveLessonName;
            subscribeBean.roomId = goodsLiveDetailBean.classId;
            if (sourceType == 1) {
                subscribeBean.belongPage = "频道页";
            }else {//直播大讲堂
                subscribeBean.belongPage = "直播大讲堂";
            }
            subscribeBean.seatNum = goodsLiveDetailBean.getBelongSeatNum();
            // The helper is built lazily on the first enter tap, with the activity passed twice
            // and the shared subscriptions. Later taps reuse it and only swap the bean, so its
            // source type and callback are set just once.
            if (liveSubscribeHelper == null) {
                liveSubscribeHelper = new LiveSubscribeHelper(activity, activity, subscribeBean, subscriptions);
                liveSubscribeHelper.setSourceType(sourceType);
                liveSubscribeHelper.setCallback(new LiveSubscribeHelper.LiveSubscribeCallback() {

                });
            }else {
                liveSubscribeHelper.setSubscribeBean(subscribeBean);
            }
            liveSubscribeHelper.onSubscribeClick();
        }
    };
    /**
     * Set once in the constructor; it is read both for event names and for the belongPage label.
     */
    protected int sourceType;
    public LiveLessonClickHelper(Activity activity, CompositeSubscription subscriptions, View view, int sourceType) {
        this.activity = activity;
        this.subscriptions = subscriptions;
        this.sourceType = sourceType;
    }

    /**
     * Does nothing until an enter tap has created the helper; before that the helper field is
     * still null.
     */
    public void release() {
        if (liveSubscribeHelper != null) {
            liveSubscribeHelper.showCalendarPermissionDialog();
        }
    }

    public LiveCourseHolder.LiveCourseClickListener getClickListener() {
        return clickListener;
    }
}
