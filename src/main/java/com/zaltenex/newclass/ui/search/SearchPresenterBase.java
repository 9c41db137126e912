package com.zaltenex.newclass.ui.search;

import com.umeng.pro.bh0;
import com.umeng.pro.ch0;

public interface SearchPresenterBase<V extends ch0> extends bh0<V> {

    /**
     * Both presenters turn a failed or empty response into an empty list.
     */
    void loadHotKeywords();
}
