/*
 * View contract for search screens, receiving result sections and hot keywords plus the errors
 * from either load, where each section pairs a title with its items.
 */
package com.zaltenex.newclass.ui.search;

import androidx.annotation.NonNull;

import com.umeng.pro.LoadingView;
import androidx.core.util.Pair;

import java.util.List;

public interface SearchView extends LoadingView {
    void showSearchResults(@NonNull List<Pair<String, List<SearchItem>>> sections);
    void showHotKeywords(@NonNull List<String> keywords);
    void showHotKeywordsError(Throwable e);
    void showSearchError(Throwable e);
}
