package com.zaltenex.newclass.ui.search;

import androidx.annotation.NonNull;

import com.umeng.pro.x1;

import java.util.List;

/**
 * Adds paging on top of SearchView: appending later pages and switching load more on or off.
 */
public interface SearchResultView extends SearchView {
    void appendResults(@NonNull List<x1<String, List<SearchItem>>> sections);
    void enableLoadMore();
    void disableLoadMore();
}
