/*
 * Pairs the purchased-courses presenter with its view, which receives either a page of purchased
 * course entries or the error that replaced it.
 */
package com.cs.crazyschool.ui.home;

import com.cs.crazyschool.Callback;
import com.cs.crazyschool.bean.BaseRes;
import com.cs.crazyschool.bean.MyCourseRes;

import java.util.List;

public interface MyCourseContract {

    interface MyCourseContractPresenter {}

    interface MyCourseView extends Callback<MyCourseContractPresenter> {

        void showMyCourses(BaseRes<List<MyCourseRes.InfoBean>> res);

        void showMyCoursesError(Throwable e);

    }
}
