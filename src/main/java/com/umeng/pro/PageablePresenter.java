package com.umeng.pro;

/**
 * Presenter of a pageable list view (ListPresenter).
 */
public interface PageablePresenter {
}
