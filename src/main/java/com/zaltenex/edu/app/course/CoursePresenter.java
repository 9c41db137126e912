/*
 * Presenter type for the course page, typed to receive a CourseViewer.
 */
package com.zaltenex.edu.app.course;

import com.umeng.pro.ResultCallback;

public interface CoursePresenter extends ResultCallback<CourseViewer> {
}
