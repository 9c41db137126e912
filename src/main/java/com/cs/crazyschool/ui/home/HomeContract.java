/*
 * Pairs a course-list view, which receives either the loaded course response or the failure, with
 * a presenter interface that declares no methods.
 */
package com.cs.crazyschool.ui.home;

import com.cs.crazyschool.Callback;
import com.cs.crazyschool.bean.BaseRes;
import com.cs.crazyschool.bean.Course;

import java.util.List;

public interface HomeContract {

  interface CourseListView extends Callback<CourseListPresenter> {

    void onCoursesLoaded(BaseRes<List<Course>> courses);

    void onLoadFailed(Throwable e);

  }

  interface CourseListPresenter {

  }

}
