package com.umeng.pro;

import com.velrono.data.server.entity.SpecialGoodsDetailBean;

import java.util.List;

/**
 * The special-offer topic page: its goods, page by page, and the topic description.
 */
public interface SpecialGoodsListView {

    /**
     * The first page; it replaces the list.
     */
    void onSpecialGoodsLoaded(List<SpecialGoodsDetailBean> data);

    /**
     * A later page; it is appended. An empty page ends paging.
     */
    void onMoreSpecialGoodsLoaded(List<SpecialGoodsDetailBean> data);

    /**
     * firstPage is true when the first page failed, false when a later one did.
     */
    void onLoadFailed(boolean firstPage);

    /**
     * Paging ends after a short page; isMoreData is false when that page brought nothing.
     */
    void onLoadMoreEnd(boolean isMoreData);

    void onNoData();

    void showLoadingView();

    void hideLoadingView();

    void showDescription(String desc);
}
