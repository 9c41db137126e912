/*
 * Callback for paged list loading on top of LoadingView: error, empty result, first page, later
 * pages, end of data.
 */
package com.umeng.pro;

import java.util.List;

public interface ListCallback<T> extends LoadingView {
    //出错
    void onError(Throwable error);
    //没有数据
    void onNoData();
    //初次加载数据
    void onListLoaded(List<T> list);
    //获取更多数据
    void onGetMoreListData(List<T> list);
    //没有更多数据
    void onNoMoreData();
}
