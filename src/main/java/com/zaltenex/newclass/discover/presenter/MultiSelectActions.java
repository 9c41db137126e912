/*
 * Adds selecting a single id or an array of ids to the listener, each tagged with the source page.
 */
package com.zaltenex.newclass.discover.presenter;

import com.umeng.pro.Listener;
import com.umeng.pro.LoadingView;

public interface MultiSelectActions<V extends LoadingView> extends Listener<V> {
    void onSelect(long id, String fromPage);

    void onBatchSelect(Long[] ids, String fromPage);
}
