package com.umeng.pro;

import com.garledor.android.download.DownloadManager;
import com.velrono.data.db.entity.DBLesson;
import com.velrono.data.models.CourseRecordDetail;
import com.velrono.data.models.CourseRecordList;
import com.velrono.data.models.LessonGroup;
import com.velrono.data.models.LessonListPage;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * The recorded-course screen as LessonListPresenter sees it: the lesson list, the play records
 * by group, the selected lesson and the loading state.
 */
public interface LessonListView2 {

    DownloadManager getDownloadManager();

    CompositeSubscription getSubscriptions();

    void showLoadingDialog();

    void hideLoadingDialog();

    void onLessonListLoaded(LessonListPage lessonListPage);

    void onLessonsLoaded(List<DBLesson> lessons, List<LessonGroup> lessonGroups);

    void onCourseDataLoaded(List<CourseRecordList> lessonGroups, List<CourseRecordDetail> courseRecordBeans);

    void setSelectedLessonIndex(int selectedLessonIndex);

    void setSelectedTab(int selectedTab);

    void setHasHomework(boolean hasHomework);

    void onRecordInfoEmpty();

    void refreshRecordList();
}
