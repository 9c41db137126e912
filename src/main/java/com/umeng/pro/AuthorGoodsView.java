package com.umeng.pro;

import com.velrono.data.server.entity.GoodsGroupListBean;
import com.zaltenex.newclass.discover.base.LoadingView;

import java.util.List;

/**
 * View of an author's course list (AuthorGoodsPresenter): onRefreshListData shows a refreshed list,
 * onGetMoreListData appends a page, onNoMoreData marks the end, onNoData shows the empty state.
 */
public interface AuthorGoodsView extends LoadingView {
    void onError(Throwable e);

    void onRefreshListData(List<GoodsGroupListBean> data);

    void onGetMoreListData(List<GoodsGroupListBean> data);

    void onNoMoreData();

    void onNoData();
}
