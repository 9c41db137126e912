package com.zaltenex.newclass.download;

import android.util.Pair;

import com.lorlanex.android.platform.MvpView;
import com.umeng.pro.DownloadedCourseGroup;

import java.util.List;

/**
 * Each pair holds a category title and its course groups. The list is empty, never null, when
 * nothing matches.
 */
public interface CourseDownloadView extends MvpView<CourseDownloadPresenter> {

    /**
     * Show the CourseGroup list of Category Details
     *
     * @param courseGroups List of <Category, CourseGroupList>
     */
    void showCourseGroups(List<Pair<String, List<DownloadedCourseGroup>>> courseGroups);

    /**
     * Show error
     */
    void showError(Throwable throwable);
}
