/*
 * Builds a list of downloaded courses for one product, grouped by category name, and shows it on a
 * CourseDownloadView. loadCourseGroups takes the finished "video/edu5" downloads from the download
 * manager and finds their lesson relations in the database. It then folds each relation into a
 * DownloadedCourseGroup per category and course, and hands the result to the view. The query and
 * grouping run on the io scheduler; the result is delivered on the main thread, and only while the
 * view reports itself active.
 */
package com.zaltenex.newclass.download;

import android.util.LongSparseArray;
import android.util.Pair;
import android.util.SparseArray;

import com.velrono.data.db.entity.DBLessonRelation;
import com.velrono.data.db.entity.DBLessonRelationDao;
import com.velrono.data.db.entity.DaoSession;
import com.velrono.data.server.entity.Course;
import com.zaltenex.newclass.storage.DaoManager;
import com.zaltenex.newclass.utils.AccountUtils;
import com.zaltenex.newclass.utils.PrivateSchoolTaskUtils;
import com.zaltenex.newclass.utils.SparseArrayConverter;
import org.greenrobot.greendao.query.QueryBuilder;
import com.umeng.pro.DownloadedCourseGroup;
import org.greenrobot.greendao.AbstractDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Extends LessonDownloadCleaner, passing it the same session and download manager that this class
 * keeps for its own queries.
 */
public class CourseDownloadPresenterImpl extends LessonDownloadCleaner implements CourseDownloadPresenter {
    private final com.garledor.android.download.DownloadManager downloadManager;
    private final DaoSession daoSession;
    private final CourseDownloadView view;

    public CourseDownloadPresenterImpl(com.garledor.android.download.DownloadManager downloadManager, DaoSession daoSession, CourseDownloadView view) {
        super(daoSession, downloadManager);

        this.downloadManager = downloadManager;
        this.daoSession = daoSession;
        this.view = view;
        // The view gets this presenter back from inside the constructor, so the presenter is
        // handed to the view before construction finishes.
        view.setPresenter(this);
    }

    /**
     * Groups the downloaded lessons of the given product (matched on GoodsId) in the background
     * and pushes a list of (category title, course groups) pairs to the view. When nothing
     * matches, the list is empty.
     */
    public void loadCourseGroups(final int productId) {
        Observable.create(new Observable.OnSubscribe<List<Pair<String, List<DownloadedCourseGroup>>>>() {
            @Override
            public void call(Subscriber<? super List<Pair<String, List<DownloadedCourseGroup>>>> subscriber) {
                // 1. get all video/edu5 downloads
                List<com.garledor.android.download.DownloadTask> downloadList = downloadManager.getDownloadedTasks("video/edu5");
                // Stays null when there are no downloads at all; the conversion below treats null
                // the same as an empty map.
                Map<String, SparseArray<DownloadedCourseGroup>> courseGroupMap = null;
                if (downloadList.size() > 0) {
                    courseGroupMap = new HashMap<>();

                    AbstractDao dao = daoSession.getDBLessonRelationDao();
                    List<Integer> downloadIds = new ArrayList<>(downloadList.size());
                    // Maps each download id to its total byte count, so the grouping loop can add
                    // sizes without going back to the download manager.
                    LongSparseArray<Integer> downloadId2TotalMap = new LongSparseArray<>(downloadIds.size());
                    for (int i = 0; i < downloadList.size(); ++i) {
                        // Download ids are narrowed to int for the IN clause, while the size map
                        // keeps the full long id as its key.
                        downloadIds.add((int) downloadList.get(i).downloadId);
                        downloadId2TotalMap.put(downloadList.get(i).downloadId, downloadList.get(i).totalBytes);
                    }
                    QueryBuilder<DBLessonRelation> qb = dao.queryBuilder();
                    // The query returns only relations whose download is among the finished ones
                    // and that belong to this product.
                    qb.where(DBLessonRelationDao.Properties.LessonDownloadId.in(downloadIds),
                            DBLessonRelationDao.Properties.GoodsId.eq(productId));
                    // 2. sort by category
                    qb.orderAsc(DBLessonRelationDao.Properties.CategoryId);
                    // 3. group by category
                    List<DBLessonRelation> relationList = qb.list();
                    // Grouping has two levels: the outer key is the category title, so different
                    // category ids that map to the same title share one group, and the inner
                    // SparseArray is keyed on course id. Example: relations (cat 1, course 10, 100
                    // bytes), (cat 1, course 10, 200 bytes) and (cat 1, course 11, 50 bytes) give
                    // one category. In it, course 10 has count 2 and size 300, and course 11 has
                    // count 1 and size 50.
                    for (DBLessonRelation relation : relationList) {
                        String categoryTitle = PrivateSchoolTaskUtils.getCategoryName(relation.getCategoryId());
                        if (courseGroupMap.containsKey(categoryTitle)) {
                            // Category group exists
                            SparseArray<DownloadedCourseGroup> courseGroupSparseArray = courseGroupMap.get(categoryTitle);
                            // indexOfKey returns a negative value for a missing key, so a result
                            // above -1 means this course already has a group in the category.
                            if (courseGroupSparseArray.indexOfKey(relation.getCourseId()) > -1) {
                                // Course group exists
                                DownloadedCourseGroup existCourseGroup = courseGroupSparseArray.get(relation.getCourseId());
                                existCourseGroup.lessonIds.add(relation.getLessonId());
                                existCourseGroup.downloadIds.add(relation.getLessonDownloadId());
                                ++existCourseGroup.count;
                                // A relation without a download id still raises the count and adds
                                // a null to downloadIds, but it adds no bytes.
                                if (relation.getLessonDownloadId() != null) {
                                    existCourseGroup.totalSize += downloadId2TotalMap.get(relation.getLessonDownloadId());
                                }
                            } else {
                                // Create course group

                                DownloadedCourseGroup courseGroup = new DownloadedCourseGroup();
                                // Get course by id
                                Course course = DaoManager.getInstance().getCourseDao().findCourse(relation.getCourseId(), AccountUtils.getUserId());

                                courseGroup.goodsId = relation.getGoodsId();
                                courseGroup.categoryId = relation.getCategoryId();
                                courseGroup.courseId = relation.getCourseId();
                                // If no course row exists for the current user, courseName is left
                                // unset and the group is still created.
                                if (course != null) {
                                    courseGroup.courseName = course.name;
                                }
                                courseGroup.count = 1;
                                courseGroup.lessonIds.add(relation.getLessonId());
                                courseGroup.downloadIds.add(relation.getLessonDownloadId());
                                if (relation.getLessonDownloadId() != null) {
                                    courseGroup.totalSize = downloadId2TotalMap.get(relation.getLessonDownloadId());
                                }
                                // The new group starts at count 1 with this relation's lesson, so
                                // later relations for the same course only append and increment.
                                courseGroupSparseArray.put(courseGroup.courseId, courseGroup);
                            }
                        } else {
                            // Create category group
                            SparseArray<DownloadedCourseGroup> courseGroupSparseArray = new SparseArray<>();

                            // Create course group and add it into category
                            DownloadedCourseGroup courseGroup = new DownloadedCourseGroup();
                            // Get course by id
                            Course course = DaoManager.getInstance().getCourseDao().findCourse(relation.getCourseId(), AccountUtils.getUserId());
                            // This branch repeats the course group setup above for the first
                            // relation seen under a category title.
                            courseGroup.goodsId = relation.getGoodsId();
                            courseGroup.categoryId = relation.getCategoryId();
                            courseGroup.courseId = relation.getCourseId();

                            if (course != null) {
                                courseGroup.courseName = course.name;
                            }

                            courseGroup.count = 1;
                            courseGroup.lessonIds.add(relation.getLessonId());
                            courseGroup.downloadIds.add(relation.getLessonDownloadId());
                            if (relation.getLessonDownloadId() != null) {
                                courseGroup.totalSize = downloadId2TotalMap.get(relation.getLessonDownloadId());
                            }

                            courseGroupSparseArray.put(courseGroup.courseId, courseGroup);
                            // The category entry is stored only after its first course group is in
                            // place, so no stored SparseArray is empty.
                            courseGroupMap.put(categoryTitle, courseGroupSparseArray);
                        }
                    }
                }

                List<Pair<String, List<DownloadedCourseGroup>>> courseGroups;
                // Both cases give an empty list: no downloads (the map is still null), and
                // downloads with no matching relations (the map is empty).
                if (courseGroupMap == null || courseGroupMap.isEmpty()) {
                    courseGroups = new ArrayList<>(0);
                } else {
                    courseGroups = new ArrayList<>(courseGroupMap.size());
                    // The outer list follows HashMap iteration order, so the ascending CategoryId
                    // sort of the query does not set the order of categories here.
                    for (Map.Entry<String, SparseArray<DownloadedCourseGroup>> entry : courseGroupMap.entrySet()) {
                        List<DownloadedCourseGroup> courseGroupList = SparseArrayConverter.toList(entry.getValue());
                        Pair<String, List<DownloadedCourseGroup>> pair = new Pair<String, List<DownloadedCourseGroup>>(entry.getKey(), courseGroupList);
                        courseGroups.add(pair);
                    }
                }

                // When the work completes normally, exactly one list is emitted before
                // onCompleted, and that list may be empty.
                subscriber.onNext(courseGroups);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Pair<String, List<DownloadedCourseGroup>>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are dropped once the view is inactive, in the same way onNext
                        // drops results.
                        if (view.isActive()) {
                            view.showError(e);
                        }
                    }

                    @Override
                    public void onNext(List<Pair<String, List<DownloadedCourseGroup>>> list) {
                        if (view.isActive()) {
                            view.showCourseGroups(list);
                        }
                    }
                });
    }
}
