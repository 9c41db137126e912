/*
 * Declares the data operations of a study-progress screen: loading course, progress, page, lesson,
 * tag, detail and task data, and reporting video logs and study progress. All methods except
 * reportStudyProgress take a CompositeSubscription supplied by the caller, the RxJava container
 * whose subscriptions can be unsubscribed together.
 */
package com.umeng.pro;

import android.content.Context;

import com.velrono.data.server.entity.VideoDPLog;

import rx.subscriptions.CompositeSubscription;

public interface StudyProgressPresenter {

    void requestCourseData(Context context, CompositeSubscription compositeSubscription, int goodsId);

    void loadProgress(CompositeSubscription compositeSubscription, int goodsId);

    void loadPageData(CompositeSubscription compositeSubscription, int goodsId, int categoryId);

    void reportVideoLog(CompositeSubscription compositeSubscription, VideoDPLog videoDPLog);

    /**
     * The only method without a CompositeSubscription; it takes the position and timestamp values
     * directly.
     */
    void reportStudyProgress(int cwareId, int lessonId, int videoSec, long cid, boolean isDoneFeedBack, long createAt);

    /**
     * Takes the same goodsId as loadProgress, and cancelPageLoad takes the same goodsId and
     * categoryId pair as loadPageData.
     */
    void cancelLoad(CompositeSubscription mCompositeSubscription, int goodsId);

    void cancelPageLoad(CompositeSubscription mCompositeSubscription, int goodsId, int categoryId);

    void loadLessonList(Context context, CompositeSubscription compositeSubscription, int courseId);

    void loadLessonGroups(CompositeSubscription compositeSubscription, int courseId);

    void loadVideoTag(CompositeSubscription compositeSubscription, int lessonId);

    void loadLessonDetail(CompositeSubscription compositeSubscription, int lessonId, int taskId);

    void loadWeiKeTask(CompositeSubscription compositeSubscription, int taskId, int lessonId);

}
