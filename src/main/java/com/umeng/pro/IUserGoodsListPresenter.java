/*
 * Goods-list operations for a presenter attached to a UserGoodsListView through Listener:
 * per-entry up, down, delete and restore, filtered and paged loading, and the last video log.
 */
package com.umeng.pro;

import com.velrono.data.db.entity.DBUserGoods;

/**
 * The goods-list actions a screen asks for.
 */
public interface IUserGoodsListPresenter<V extends UserGoodsListView> extends Listener<V> {
    void upGoods(DBUserGoods entry);

    void deleteGoods(DBUserGoods entry);

    void downGoods(DBUserGoods entry);

    void restoreGoods(DBUserGoods entry);

    int getDefaultPageSize();

    void loadFilteredGoods(int categoryId, int goodsType, int isNew, int orderType, int isAll);

    /**
     * This takes the same filters as loadFilteredGoods, except isAll.
     */
    void loadMoreGoods(int categoryId, int goodsType, int isNew, int orderType);

    void loadLastVideoLog();
}
