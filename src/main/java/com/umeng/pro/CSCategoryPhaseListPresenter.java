package com.umeng.pro;

/**
 * Loads a cloud-school category's phases and units, and the task last learned in the category.
 */
public interface CSCategoryPhaseListPresenter {

    void a(boolean showLoading, String classId, int categoryId);

    void a(int categoryId);
}
