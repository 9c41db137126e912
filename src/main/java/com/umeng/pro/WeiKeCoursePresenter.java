package com.umeng.pro;

/**
 * Loads the chapters of a weike (micro-course) class for its screen.
 */
public interface WeiKeCoursePresenter {

    /**
     * silent: reload without the loading dialog.
     */
    void loadChapters(boolean silent, int weikeId, int phaseId, int categoryId);
}
