/*
 * Bundles a user's goods data: buyer items, expired buyer items, and owned and active DBUserGoods
 * lists. The fields are public, and each setter stores the given list without copying it. Only the
 * two DBUserGoods lists have getters, so callers read the buyer item lists through the fields.
 */
package com.velrono.data.models;

import com.velrono.data.db.entity.DBUserGoods;
import com.velrono.data.server.entity.GoodsUserBuyerItemBean;

import java.util.List;

public class UserGoodsBuyers {
    public List<GoodsUserBuyerItemBean> buyerItems;
    public List<GoodsUserBuyerItemBean> expiredBuyerItems;
    public List<DBUserGoods> ownedGoods;
    public List<DBUserGoods> activeGoods;

    public List<DBUserGoods> getActiveGoods() {
        return activeGoods;
    }

    public void setActiveGoods(List<DBUserGoods> activeGoods) {
        this.activeGoods = activeGoods;
    }

    public List<DBUserGoods> getOwnedGoods() {
        return ownedGoods;
    }

    public void setOwnedGoods(List<DBUserGoods> ownedGoods) {
        this.ownedGoods = ownedGoods;
    }

    public void setBuyerItems(List<GoodsUserBuyerItemBean> buyerItems) {
        this.buyerItems = buyerItems;
    }

    public void setExpiredBuyerItems(List<GoodsUserBuyerItemBean> expiredBuyerItems) {
        this.expiredBuyerItems = expiredBuyerItems;
    }
}
