/*
 * Callbacks for a paged goods screen, which also loads its own loading state through LoadingView.
 * Each of the four row actions has a success callback given the goods id and a failure callback
 * given a message. List loads report through separate callbacks for a refresh, a further page, the
 * end of the pages and an empty result.
 */
package com.umeng.pro;

import com.velrono.data.db.entity.DBUserGoods;
import com.velrono.data.server.entity.ShowLastUserGoodsVideoLogBean;

import java.util.List;

/**
 * A screen listing the user's goods, paged, with pin / unpin / hide / unhide actions.
 */
public interface UserGoodsListView extends LoadingView {
    List<DBUserGoods> getUserGoodsList();

    void onUpGoodsSuccess(int goodsId);

    void onUpGoodsFailure(String msg);

    void onDeleteGoodsSuccess(int goodsId);

    void onDeleteGoodsFailure(String msg);

    void onDownGoodsSuccess(int goodsId);

    void onDownGoodsFailure(String msg);

    void onRestoreGoodsSuccess(int goodsId);

    void onRestoreGoodsFailure(String msg);

    void onRefreshGoodsList(List<DBUserGoods> goods);

    void onLoadMoreGoodsList(List<DBUserGoods> goods);

    void onNoMoreData();

    void onNoData();

    void onGetLastVideoLog(ShowLastUserGoodsVideoLogBean bean);
}
