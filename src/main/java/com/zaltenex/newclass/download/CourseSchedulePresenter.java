/*
 * Builds the downloaded course-schedule groups for one class and delivers them to the attached
 * view. loadSchedules runs on an IO thread: it walks every task DownloadManager reports under
 * "video/course_schedule", looks up the schedule lessons tied to each download id, and resolves
 * each lesson's schedule for the class. Lessons of the same schedule id are merged into one
 * DownloadedCourseSchedule, first built by buildScheduleItem. The grouped result reaches the view
 * on the main thread only while isViewAttached() is true. enqueueIfAbsent forwards to a
 * DownloadEnqueuer that uses the same DownloadManager.
 */
package com.zaltenex.newclass.download;

import android.util.Pair;
import android.util.SparseArray;

import com.velrono.data.db.entity.DBCourseSchedule;
import com.velrono.data.db.entity.DBScheduleLesson;
import com.velrono.data.db.entity.DaoSession;
import com.zaltenex.newclass.utils.SparseArrayConverter;
import com.garledor.android.download.DownloadManager;
import com.garledor.android.download.DownloadTask;
import com.umeng.pro.CourseScheduleDbHelper;
import com.umeng.pro.ScheduleLessonHelper;
import com.umeng.pro.DownloadedCourseSchedule;
import com.umeng.pro.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CourseSchedulePresenter extends BasePresenter<DownloadGroupView>
        implements DownloadGroupPresenter {

    private final DownloadManager downloadManager;
    /**
     * Created once per presenter; DownloadEnqueuer holds no fields, so one instance serves every
     * enqueueIfAbsent call.
     */
    private DownloadEnqueuer enqueuer;

    public CourseSchedulePresenter(DownloadManager downloadManager,
                                   DaoSession daoSession) {
        this.downloadManager = downloadManager;
        enqueuer = new DownloadEnqueuer();
    }

    @Override
    public void loadSchedules(final int classId) {
        Observable.OnSubscribe<List<Pair<Integer, List<DownloadedCourseSchedule>>>> onSubscribe =
                new Observable.OnSubscribe<List<Pair<Integer, List<DownloadedCourseSchedule>>>>() {
                    @Override
                    public void call(
                            Subscriber<? super List<Pair<Integer, List<DownloadedCourseSchedule>>>>
                                    subscriber) {
                        List<DownloadTask> downloadItems = downloadManager.getDownloadedTasks("video/course_schedule");

                        // Both stay null when there are no downloads; the block after the loop
                        // turns that case into an empty list, so onNext receives a non-null list
                        // either way.
                        List<Pair<Integer, List<DownloadedCourseSchedule>>> phaseScheduleLists = null;
                        Map<Integer, SparseArray<DownloadedCourseSchedule>> phaseSchedules = null;

                        if (downloadItems.size() > 0) {
                            phaseSchedules = new HashMap<>();

                            // One download can link to several lessons, and each linked lesson
                            // adds this task's totalBytes. Example: a 100-byte task tied to two
                            // lessons of schedule 9 leaves item 9 with totalSize 200 and
                            // downloadCount 2.
                            for (int i = 0; i < downloadItems.size(); i++) {
                                // 找到属于某个课程的下载视频
                                DownloadTask downloadTask = downloadItems.get(i);

                                long downloadId = downloadTask.downloadId;
                                // A null or empty result skips this download, so a task with no
                                // lesson row adds nothing.
                                List<DBScheduleLesson> scheduleLessons = ScheduleLessonHelper.queryByDownloadId(downloadId);
                                if (scheduleLessons != null &&
                                        scheduleLessons.size() > 0) {
                                    for (DBScheduleLesson scheduleLesson : scheduleLessons) {
                                        DBCourseSchedule localCourseSchedule =
                                                CourseScheduleDbHelper.findSchedule(scheduleLesson.getScheduleId(), classId);
                                        // A null from CourseScheduleDbHelper.findSchedule drops this lesson, so it adds nothing
                                        // to any group.
                                        if (localCourseSchedule != null) {
                                            // Lookups here use getScheduleId(), while inserts
                                            // below use scheduleItem.getScheduleId() as the key. The two must
                                            // agree, or later lessons of the same schedule never
                                            // reach the merge branch.
                                            if (phaseSchedules.containsKey(
                                                    localCourseSchedule.getScheduleId())) {
                                                // The outer map key and the inner SparseArray key
                                                // are the same schedule id, so with matching ids
                                                // each group holds one DownloadedCourseSchedule, and
                                                // later lessons land in the merge branch below.
                                                SparseArray<DownloadedCourseSchedule> categorySchedules =
                                                        phaseSchedules.get(
                                                                localCourseSchedule.getScheduleId());

                                                if (categorySchedules.indexOfKey(
                                                        localCourseSchedule.getScheduleId()) > -1) {
                                                    DownloadedCourseSchedule scheduleItem =
                                                            categorySchedules.get(
                                                                    localCourseSchedule.
                                                                            getScheduleId());

                                                    // Merge step: lesson, HQ lesson and download ids are
                                                    // appended in the order the downloads are visited.
                                                    // The appended download id equals
                                                    // downloadTask.downloadId, since the lessons were
                                                    // queried by it. Example: lessons 11 (50-byte task)
                                                    // and 12 (70-byte task) of schedule 9 give lessonIds
                                                    // [11, 12], totalSize 120 and downloadCount 2.
                                                    scheduleItem.getLessonIds().add(
                                                            scheduleLesson.getLessonId());
                                                    scheduleItem.getHqLessonIds().add(
                                                            scheduleLesson.getHqLessonId());
                                                    scheduleItem.getDownloadIds().add(
                                                            scheduleLesson.getDownloadId());

                                                    scheduleItem.setTotalSize(
                                                            scheduleItem.getTotalSize() + downloadTask.totalBytes);

                                                    scheduleItem.setDownloadCount(
                                                            scheduleItem.getDownloadCount() + 1);
                                                } else {
                                                    // Reached only when the group exists but its
                                                    // SparseArray lacks this schedule id; the item then
                                                    // starts from buildScheduleItem with count 1.
                                                    DownloadedCourseSchedule scheduleItem =
                                                            buildScheduleItem(
                                                                    localCourseSchedule,
                                                                    scheduleLesson, downloadTask,
                                                                    classId);

                                                    categorySchedules.put(
                                                            scheduleItem.getScheduleId(),
                                                            scheduleItem);
                                                }
                                            } else {
                                                // First lesson seen for this schedule id: the item
                                                // and its one-entry group are created together.
                                                SparseArray<DownloadedCourseSchedule> categorySchedules =
                                                        new SparseArray<>();

                                                DownloadedCourseSchedule scheduleItem = buildScheduleItem(
                                                        localCourseSchedule, scheduleLesson,
                                                        downloadTask, classId);

                                                categorySchedules.put(
                                                        scheduleItem.getScheduleId(), scheduleItem);

                                                phaseSchedules.put(
                                                        scheduleItem.getScheduleId(),
                                                        categorySchedules);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Group order follows HashMap iteration, not schedule id or sortNum, so
                        // callers must not rely on the list order.
                        if (phaseSchedules != null && !phaseSchedules.isEmpty()) {
                            phaseScheduleLists = new ArrayList<>(phaseSchedules.size());
                            Pair<Integer, List<DownloadedCourseSchedule>> group = null;

                            for (Map.Entry<Integer,
                                    SparseArray<DownloadedCourseSchedule>> entry : phaseSchedules.entrySet()) {
                                group = new Pair<>(
                                        entry.getKey(),
                                        SparseArrayConverter.toList(entry.getValue()));
                                phaseScheduleLists.add(group);
                            }
                        } else {
                            // An empty list when nothing matched, so showDownloadGroups receives
                            // no groups rather than null.
                            phaseScheduleLists = new ArrayList<>(0);
                        }

                        subscriber.onNext(phaseScheduleLists);
                        subscriber.onCompleted();
                    }
                };

        // The subscription is not stored, so the query runs to completion even if the view
        // detaches; the isViewAttached checks keep its results from reaching a detached view.
        Observable.create(onSubscribe)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Pair<Integer, List<DownloadedCourseSchedule>>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // When isViewAttached() is false, the error is dropped and the view is not called.
                        if (isViewAttached()) {
                            getView().showError(e);
                        }
                    }

                    @Override
                    public void onNext(List<Pair<Integer, List<DownloadedCourseSchedule>>> pairs) {
                        // Results that arrive after the view detached are discarded.
                        if (isViewAttached()) {
                            getView().showDownloadGroups(pairs);
                        }
                    }
                });
    }

    /**
     * Creates the entry for a schedule's first lesson. It copies the schedule's descriptive
     * fields, seeds the id lists with this one lesson, and starts the size at this task's
     * totalBytes. The merge branch in loadSchedules then extends these same fields.
     */
    private DownloadedCourseSchedule buildScheduleItem(DBCourseSchedule localCourseSchedule,
                                  DBScheduleLesson scheduleLesson,
                                  DownloadTask downloadTask,
                                  int classId) {
        DownloadedCourseSchedule scheduleItem = new DownloadedCourseSchedule();
        scheduleItem.setScheduleId(localCourseSchedule.getScheduleId());
        scheduleItem.setScheduleName(localCourseSchedule.getScheduleName());
        scheduleItem.setAlias(localCourseSchedule.getAlias());
        scheduleItem.setCategoryId(localCourseSchedule.getCategoryId());
        scheduleItem.setCategoryName(localCourseSchedule.getCategoryName());
        scheduleItem.setDisplayState(localCourseSchedule.getDisplayState());
        scheduleItem.setSortNum(localCourseSchedule.getSortNum());

        // downloaded lesson count
        scheduleItem.setDownloadCount(1);

        scheduleItem.getLessonIds().add(scheduleLesson.getLessonId());
        scheduleItem.getHqLessonIds().add(scheduleLesson.getHqLessonId());
        scheduleItem.getDownloadIds().add(scheduleLesson.getDownloadId());

        scheduleItem.setTotalSize((long) downloadTask.totalBytes);

        // goodsId takes the classId passed in, so every item from one loadSchedules call carries
        // the same goodsId.
        scheduleItem.setGoodsId(classId);
        return scheduleItem;
    }

    /**
     * Returns true only when DownloadEnqueuer deleted the download task; false means some schedule
     * lesson still references downloadId.
     */
    @Override
    public boolean enqueueIfAbsent(int classId, long downloadId) {
        return enqueuer.enqueueIfAbsent(downloadManager, classId, downloadId);
    }
}
