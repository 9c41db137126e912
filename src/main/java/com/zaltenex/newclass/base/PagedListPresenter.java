/*
 * Base presenter for server-paged lists that tracks loaded items and a page size. It sets both
 * before handing off to the subclass's loadData with the loading and load-more flags.
 */
package com.zaltenex.newclass.base;

import com.umeng.pro.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public abstract class PagedListPresenter<T, V extends ListDataView<T>> extends BasePresenter<V> {
    protected List<T> items = new ArrayList<>();
    protected int loadedCount = 0;
    protected int pageSize = 12;

    public void refresh() {
        loadedCount = items.size();
        pageSize = 12;
        loadData(items.size() == 0, false);
    }

    public void loadMore() {
        // A "more" request widens the page and reloads from the start, e.g. loadedCount 12 gives
        // pageSize 24. Clearing items then makes loadedCount 0.
        pageSize = loadedCount + 12;
        items.clear();
        loadedCount = items.size();
        loadData(false, true);
    }

    protected abstract void loadData(boolean showLoading, boolean loadMore);
}
