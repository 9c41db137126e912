package com.zaltenex.newclass.discover.presenter;

import com.umeng.pro.bh0;
import com.umeng.pro.ch0;

/**
 * Selection keyed by id, singly or in a batch, tagged with its originating page.
 */
public interface MultiSelectActions<V extends ch0> extends bh0<V> {
    void onSelect(long id, String fromPage);

    void onBatchSelect(Long[] ids, String fromPage);
}
