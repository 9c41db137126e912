/*
 * Loads lesson groups for a list of courses and hands them to the view in a single batch. The
 * constructor registers this presenter with its view. requestLessons sends one getLessonListPage
 * request for each course id, merges the replies as they arrive, and collects them in a
 * SparseArray. The view receives the whole map only after every request has completed, or receives
 * the error if one fails.
 */
package com.zaltenex.newclass.studycenter.homework.activity;

import android.util.SparseArray;

import com.velrono.data.ApiManager;
import com.velrono.data.models.LessonGroup;
import com.velrono.data.models.LessonListPage;
import com.zaltenex.newclass.utils.AccountUtils;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Requests each course's lesson page and hands the view the lesson groups by course id once all
 * have arrived.
 */
public class WrongHomeworkPresenterImpl implements WrongHomeworkPresenter {

    private final WrongHomeworkView view;

    public WrongHomeworkPresenterImpl(WrongHomeworkView view) {
        this.view = view;
        // Registering here is what gives the view a presenter to call requestLessons on.
        view.setPresenter(this);
    }

    @Override
    public void requestLessons(final List<Integer> courseIds) {
        final SparseArray<List<LessonGroup>> courseLessons = new SparseArray<>();
        // A null or empty id list skips the network and gives the view an empty map straight away.
        if (courseIds == null || courseIds.isEmpty()) {
            view.showLessons(courseLessons);
            return;
        }
        // The token and user id are read once here and shared by every course request.
        final String token = AccountUtils.getToken();
        final long userId = AccountUtils.getUserId();
        // flatMap merges the replies as they arrive, so the pages are not guaranteed to come in
        // the order of courseIds.
        Observable.from(courseIds)
                .flatMap(new Func1<Integer, Observable<LessonListPage>>() {
                    @Override
                    public Observable<LessonListPage> call(final Integer courseId) {
                        return ApiManager.getInstance().getServerApi()
                                .getLessonListPage(courseId, token, userId, true);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LessonListPage>() {
                    @Override
                    public void onCompleted() {
                        // The map is handed over only after every course request has completed.
                        view.showLessons(courseLessons);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // One failed request ends the whole stream, and then showLessons is not
                        // called.
                        view.showError(e);
                    }

                    @Override
                    public void onNext(LessonListPage page) {
                        if (page != null && page.lessonGroups != null) {
                            // Entries are keyed by page.type. A page with no groups adds no entry,
                            // and a second page with the same type replaces the first.
                            courseLessons.put(page.type, page.lessonGroups);
                        }
                    }
                });
    }
}
