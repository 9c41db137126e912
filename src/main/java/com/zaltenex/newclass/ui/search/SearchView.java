package com.zaltenex.newclass.ui.search;

import androidx.annotation.NonNull;

import com.umeng.pro.LoadingView;
import com.umeng.pro.x1;

import java.util.List;

public interface SearchView extends LoadingView {
    /**
     * The shown presenters pass an empty list, not null, when nothing was found.
     */
    void showSearchResults(@NonNull List<x1<String, List<SearchItem>>> sections);
    void showHotKeywords(@NonNull List<String> keywords);
    void showHotKeywordsError(Throwable e);
    void showSearchError(Throwable e);
}
