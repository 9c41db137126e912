package com.umeng.pro;

/**
 * Presenter of the category group screen; its pages load their own phases (CSCategoryPhaseListPresenter).
 */
public interface CSCategoryGroupPresenter {
}
