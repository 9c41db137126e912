package com.umeng.pro;

import com.velrono.data.db.entity.DBUserGoods;

import java.util.List;

/**
 * One answer for the goods list: whether it succeeded, whether it is the whole cached list
 * rather than a server page, and the goods.
 */
public class GoodsPageResult {
    private boolean success;
    private boolean fromCache;
    private List<DBUserGoods> goodsList;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    public List<DBUserGoods> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<DBUserGoods> goodsList) {
        this.goodsList = goodsList;
    }
}
