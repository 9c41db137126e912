package com.zaltenex.newclass.ui.search;

import com.umeng.pro.ch0;

/**
 * Presenter contract for category search. It adds nothing beyond the base.
 */
public interface CategorySearchPresenter<V extends ch0> extends SearchPresenterBase<V> {

}
