package com.zaltenex.newclass.ui.search;

import com.umeng.pro.ch0;

/**
 * Presenter contract for paged result search. It adds nothing beyond the base.
 */
public interface ResultSearchPresenter<V extends ch0> extends SearchPresenterBase<V> {
}
