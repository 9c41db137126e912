package com.umeng.pro;

import com.velrono.data.db.entity.DBUserGoods;
import com.velrono.data.server.entity.GoodsUserBuyerItemBean;

import java.util.List;

/**
 * The local store of the user's goods behind the goods list.
 */
public interface IGoodsListCache {
    void updateGoodsUpState(int goodsId, int isGoodsUp);

    int currentTimeSeconds();

    void sortGoods(List<DBUserGoods> list);

    List<DBUserGoods> convertBuyerItems(List<GoodsUserBuyerItemBean> buyerItems, int scope, int nextUserGoodsOrder);

    List<DBUserGoods> queryUserGoods(int categoryType, int goodsType, int gotoCateType);
}
