/*
 * Fetches pages of courses from ApiService.getCategoryCourses and forwards them to a
 * CourseListView. Each load method creates an RxObserver over one request and routes its outcome.
 * A successful response goes to onCoursesLoaded, while an unsuccessful response or an error goes
 * to onLoadFailed. Results reach the view only while view.isCancelled() returns true.
 */
package com.cs.crazyschool.ui.home;

import com.cs.crazyschool.api.ApiService;
import com.cs.crazyschool.bean.BaseRes;
import com.cs.crazyschool.bean.Course;
import com.cs.crazyschool.storage.RxObserver;

import java.util.List;

public class CoursePresenter implements HomeContract.CourseListPresenter {

    private final ApiService api;
    private final HomeContract.CourseListView view;

    public CoursePresenter(ApiService api, HomeContract.CourseListView view) {
        this.api = api;
        this.view = view;
        // Registers itself with the view; CourseListFragment ignores this call.
        view.setPresenter(this);
    }

    public void loadCourses(int subjectId,int gradeLevel, String type, String sortField, int sortType,  String field, int pageNum, int pageSize) {
        // Passes null as the last argument, where loadCoursesByType passes courseType.
        new RxObserver<BaseRes<List<Course>>>(api.getCategoryCourses(subjectId,gradeLevel, type, sortField, sortType,  field, pageNum,pageSize, null)) {
            @Override
            public void onNext(BaseRes<List<Course>> res) {
                if (!view.isCancelled()) {
                    return;
                }
                if (res.isSuccessful()) {
                    view.onCoursesLoaded(res);
                } else {
                    // An unsuccessful response reaches the view as a plain Exception with no
                    // message.
                    view.onLoadFailed(new Exception());
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view.isCancelled()) {
                    view.onLoadFailed(e);
                }
            }
        };
    }

    /**
     * Every argument goes to the API unchanged; CourseListFragment sends type "pay", sortType 2,
     * field "recommendedSeq" and page size 12.
     */
    public void loadCoursesByType(int subjectId,int gradeLevel, String type, String sortField, int sortType,  String field, int pageNum, int pageSize, int courseType) {
        new RxObserver<BaseRes<List<Course>>>(api.getCategoryCourses(subjectId,gradeLevel, type, sortField, sortType,  field, pageNum,pageSize,courseType)) {
            @Override
            public void onNext(BaseRes<List<Course>> res) {
                if (!view.isCancelled()) {
                    return;
                }
                if (res.isSuccessful()) {
                    view.onCoursesLoaded(res);
                } else {
                    view.onLoadFailed(new Exception());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors are dropped when the view returns false, the same as responses.
                if (view.isCancelled()) {
                    view.onLoadFailed(e);
                }
            }
        };
    }
}
