/*
 * Receives the server's lesson list for one course and turns it into what HomeworkListActivity
 * shows. onNext drops lessons that have no question ids and then any group left empty. It then
 * either hands the groups to the activity and calls logout() to build the pages, or shows the
 * no-data view. onCompleted and onError close the progress dialog that loadHomework opened.
 * onError also shows a failure state where a tap retries through RetryClickListener.
 */
package com.zaltenex.newclass.studycenter.homework.activity;

import android.view.View;

import com.cs.crazyschool.R;
import com.velrono.data.db.entity.DBLesson;
import com.velrono.data.models.LessonGroup;
import com.velrono.data.models.LessonListPage;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

class LessonLoadSubscriber extends Subscriber<LessonListPage> {

    /**
     * Kept so RetryClickListener can reach the activity and the course id.
     */
    final HomeworkListActivity activity;
    final int courseId;

    LessonLoadSubscriber(HomeworkListActivity activity, int courseId) {
        this.activity = activity;
        this.courseId = courseId;
    }

    @Override
    public void onNext(LessonListPage lessonListPage) {
        if (lessonListPage == null || lessonListPage.lessonGroups == null) {
            activity.mWarnNoData.setVisibility(View.VISIBLE);
            activity.tv_error_page_desc.setText("老师暂未下发作业");
            activity.iv_error_page.setImageResource(R.mipmap.icon_empty_data);
            activity.mWarnNoData.setOnClickListener(null);
        } else {
            // 过滤没有作业ID的课节
            List<LessonGroup> lessonGroups = new ArrayList<>();
            // One buffer is reused for every group: it is cleared before each group and its
            // contents are copied into that group's list.
            List<DBLesson> lessons = new ArrayList<>();

            for (int index = 0; index < lessonListPage.lessonGroups.size(); index++) {
                LessonGroup lessonGroup = lessonListPage.lessonGroups.get(index);
                if (lessonGroup != null && lessonGroup.getLessons().size() > 0) {
                    lessons.clear();

                    for (int i = 0; i < lessonGroup.getLessons().size(); i++) {
                        DBLesson lesson = lessonGroup.getLessons().get(i);
                        if (lesson.questionIds != null && lesson.questionIds.size() > 0) {
                            lessons.add(lesson);
                        }
                    }

                    // The group's own lesson list is filtered in place. For example, lessons A
                    // with 2 ids, B with none and C with 1 leave A and C, and a group left with no
                    // lessons is not added.
                    lessonGroup.getLessons().clear();
                    lessonGroup.getLessons().addAll(lessons);

                    if (lessons.size() > 0) {
                        lessonGroups.add(lessonGroup);
                    }
                }
            }

            if (lessonGroups.size() > 0) {
                activity.lessonModels = lessonGroups;
                // lessonModels is replaced before logout() so the pager counts and fills its pages
                // from the filtered groups.
                activity.logout();
            } else {
                activity.mWarnNoData.setVisibility(View.VISIBLE);
                activity.tv_error_page_desc.setText("老师暂未下发作业");
                activity.iv_error_page.setImageResource(R.mipmap.icon_empty_data);
                activity.mWarnNoData.setOnClickListener(null);
            }
        }
    }

    @Override
    public void onCompleted() {
        ProgressDialogUtils.dismissProgress();
    }

    @Override
    public void onError(Throwable e) {
        AppLogger.error(this, e);
        ProgressDialogUtils.dismissProgress();
        activity.mWarnNoData.setVisibility(View.VISIBLE);
        activity.tv_error_page_desc.setText(activity.getString(R.string.load_failed_tips));
        activity.iv_error_page.setImageResource(R.mipmap.icon_warn_error);
        // The empty states clear the listener, while the error state keeps a retry on tap.
        activity.mWarnNoData.setOnClickListener(new RetryClickListener(this));
    }
}
