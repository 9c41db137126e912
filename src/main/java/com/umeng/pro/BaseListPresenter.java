package com.umeng.pro;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of a paged list: stop() loads the first page again (refresh), start() the next page
 * (load more). The subclass fetches one page from offset and limit in loadData and adds its items
 * to dataList.
 */
public abstract class BaseListPresenter<T, V extends LoadingView> extends BasePresenter<V> implements StartStopPresenter<V> {

    protected final List<T> dataList = new ArrayList<>();
    protected int offset = 0;
    protected int limit = 12;

    protected abstract void loadData(boolean showLoading, boolean isRefresh);

    @Override
    public void start() {
        offset = dataList.size();
        loadData(false, false);
    }

    @Override
    public void stop() {
        offset = 0;
        dataList.clear();
        loadData(true, true);
    }
}
