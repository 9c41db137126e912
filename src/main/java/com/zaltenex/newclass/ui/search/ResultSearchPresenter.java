/*
 * Marker contract for the result search presenter that adds nothing to SearchPresenterBase.
 */
package com.zaltenex.newclass.ui.search;

import com.umeng.pro.LoadingView;

public interface ResultSearchPresenter<V extends LoadingView> extends SearchPresenterBase<V> {
}
