package com.zaltenex.edu.app.course;

import com.umeng.pro.ip;

/**
 * View side of the course app: shows a page by URL or clears it.
 */
interface CourseViewer extends ip<CoursePresenter> {
    void showPage(String url);
    void clearPage();
}
