/*
 * Common search presenter contract, a Listener of the view, requiring hot keyword loading.
 */
package com.zaltenex.newclass.ui.search;

import com.umeng.pro.Listener;
import com.umeng.pro.LoadingView;

public interface SearchPresenterBase<V extends LoadingView> extends Listener<V> {

    void loadHotKeywords();
}
