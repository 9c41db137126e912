/*
 * View side of the course page: shows a page by URL or clears it, with presenter binding
 * inherited.
 */
package com.zaltenex.edu.app.course;

import com.umeng.pro.BaseView2;

interface CourseViewer extends BaseView2<CoursePresenter> {
    void showPage(String url);
    void clearPage();
}
