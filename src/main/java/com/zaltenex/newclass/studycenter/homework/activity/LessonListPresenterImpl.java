/*
 * Loads lesson groups for a list of types and hands them to a LessonListView.
 * fetchLessonsObservable requests a lesson-list page per type, keeps only lessons with question
 * IDs, and turns each page into a SparseArray with at most one entry keyed by the page's type.
 * requestLessons runs that chain off the main thread, gathers the entries on the main thread, and
 * passes the whole array to the view only after every page has arrived; an error goes to showError
 * instead.
 */
package com.zaltenex.newclass.studycenter.homework.activity;

import android.util.SparseArray;

import com.velrono.data.ApiManager;
import com.velrono.data.db.entity.DBLesson;
import com.velrono.data.models.LessonGroup;
import com.velrono.data.models.LessonListPage;
import com.zaltenex.newclass.utils.AccountUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LessonListPresenterImpl implements LessonListPresenter {
    private final LessonListView view;

    public LessonListPresenterImpl(LessonListView lessonByGroupsView) {
        this.view = lessonByGroupsView;
        // 传入view，这个是mvpview
        this.view.setPresenter(this);
    }

    private Observable<SparseArray<List<LessonGroup>>> fetchLessonsObservable(List<Integer> types) {
        // Read once, when the chain is built, and shared by every request.
        final String token = AccountUtils.getToken();
        final long userId = AccountUtils.getUserId();
        return Observable.from(types).flatMap(new Func1<Integer, Observable<LessonListPage>>() {
            @Override
            public Observable<LessonListPage> call(Integer eduType) {
                return ApiManager.getInstance().getServerApi().getLessonListPage(eduType, token, userId, true);
            }
        }).flatMap(new Func1<LessonListPage, Observable<SparseArray<List<LessonGroup>>>>() {
            @Override
            public Observable<SparseArray<List<LessonGroup>>> call(LessonListPage lessonListPage) {
                SparseArray<List<LessonGroup>> array = new SparseArray<>(1);

                // A missing page or group list yields an empty array, which requestLessons skips.
                if (lessonListPage == null || lessonListPage.lessonGroups == null) {
                    return Observable.just(array);
                }
                List<LessonGroup> lessonGroups = lessonListPage.lessonGroups;
                List<LessonGroup> lessonMessageListLessonByGroups = new ArrayList<>();
                List<DBLesson> dbLessons = new ArrayList<>();
                for (int i = 0; i < lessonGroups.size(); i++) {
                    LessonGroup group = lessonGroups.get(i);
                    if (group == null || group.getLessons().size() <= 0) {
                        continue;
                    }
                    // dbLessons is a buffer reused for each group; addAll copies its elements into
                    // the group's list, so clearing it for the next group leaves earlier groups
                    // intact.
                    dbLessons.clear();
                    for (int j = 0; j < group.getLessons().size(); j++) {
                        DBLesson l = (DBLesson) group.getLessons().get(j);
                        if (l.questionIds != null && l.questionIds.size() > 0) {
                            dbLessons.add(l);
                        }
                    }
                    // The group is filtered in place, e.g. lessons with 3, 0 and 2 question IDs
                    // leave a group of two; a group left empty is not collected.
                    group.getLessons().clear();
                    group.getLessons().addAll(dbLessons);
                    if (dbLessons.size() > 0) {
                        lessonMessageListLessonByGroups.add(group);
                    }
                }

                // A page where no lesson has question IDs emits an empty array.
                if (lessonMessageListLessonByGroups.size() > 0) {
                    array.put(lessonListPage.type, lessonMessageListLessonByGroups);
                }

                return Observable.just(array);
            }
        });
    }

    public void requestLessons(List<Integer> eduSubjects) {
        // Written by onNext and read by onCompleted, both on the main thread after observeOn.
        final SparseArray<List<LessonGroup>> result = new SparseArray<>();
        fetchLessonsObservable(eduSubjects)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SparseArray<List<LessonGroup>>>() {
                    @Override
                    public void onCompleted() {
                        if (view.isActive()) {
                            view.showLessons(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.showError(e);
                        }
                    }

                    @Override
                    public void onNext(SparseArray<List<LessonGroup>> lessonByGroupsSparseArray) {
                        // Index 0 is the only possible entry; a later page of the same type
                        // overwrites an earlier one.
                        if (lessonByGroupsSparseArray.size() > 0) {
                            result.put(lessonByGroupsSparseArray.keyAt(0), lessonByGroupsSparseArray.valueAt(0));
                        }
                    }
                });
    }
}
