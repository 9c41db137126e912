/*
 * Marker contract for the category search presenter that adds nothing to SearchPresenterBase.
 */
package com.zaltenex.newclass.ui.search;

import com.umeng.pro.LoadingView;

public interface CategorySearchPresenter<V extends LoadingView> extends SearchPresenterBase<V> {

}
