/*
 * Adds paging hooks to SearchView: appending a later page's sections and switching load more on or
 * off.
 */
package com.zaltenex.newclass.ui.search;

import androidx.annotation.NonNull;

import androidx.core.util.Pair;

import java.util.List;

public interface SearchResultView extends SearchView {
    void appendResults(@NonNull List<Pair<String, List<SearchItem>>> sections);
    void enableLoadMore();
    void disableLoadMore();
}
