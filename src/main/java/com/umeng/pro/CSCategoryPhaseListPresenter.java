package com.umeng.pro;

/**
 * Loads a cloud-school category's phases and units, and the task last learned in the category.
 */
public interface CSCategoryPhaseListPresenter {

    void loadPhases(boolean showLoading, String classId, int categoryId);

    void loadLastLearnTask(int categoryId);
}
