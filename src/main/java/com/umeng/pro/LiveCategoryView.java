package com.umeng.pro;

import com.velrono.data.server.entity.SecondCategoryWindowBean;

import java.util.List;

/**
 * The live lecture hall grouped by second category: one page per category, and the category
 * picker window.
 */
public interface LiveCategoryView {

    void showLoadingView();

    void onLoadFinished();

    void onCategoriesLoadError(Throwable e);

    /**
     * The categories for the pages; onCategoryPagesReady follows.
     */
    void onCategoriesLoaded(List<SecondCategoryWindowBean> categories);

    void onCategoryPagesReady();

    /**
     * The categories for the picker window, loaded when the window had none.
     */
    void onWindowCategoriesLoaded(List<SecondCategoryWindowBean> categories);
}
