/*
 * Callbacks a paged list screen gets from its presenter: first page, further pages, errors, end of
 * data and an empty first load.
 */
package com.zaltenex.newclass.base;

import com.umeng.pro.LoadingView;

import java.util.List;

/**
 * 服务端分页的的列表展示View
 */
public interface ListDataView<T> extends LoadingView {

    void showListData(List<T> datas);

    void onError(Throwable error);

    void onNoMoreData();

    /**
     * 请求更多到数据
     */
    void onGetMoreListData(List<T> datas);

    /**
     * 第一次请求就没到数据
     */
    void onNoData();
}
