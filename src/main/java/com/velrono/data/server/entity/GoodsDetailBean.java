/*
 * Goods detail response whose info block a static helper can copy into a DBUserGoods database
 * entity.
 */
package com.velrono.data.server.entity;

import com.velrono.data.db.entity.DBUserGoods;

public class GoodsDetailBean {

    public GoodsDetailInfo goodsInfo;

    public static class GoodsDetailInfo {
        public long uid;
        public int curGoodsId;
        public String goodsName;
        public int goodsPrice;
        public int firstCategory;
        public int secondCategory;
        public int buyType;
        public long buyOrderId;
        public long startTime;
        public long endTime;
        public int status;
        public int weight;

        /**
         * Expects a non-null argument and builds a new entity on each call. goodsPrice is not
         * copied, and curGoodsId becomes the entity's goods id.
         */
        public static DBUserGoods convertGoodsDetailInfo(GoodsDetailInfo goodsDetailInfo) {
            DBUserGoods userGoods = new DBUserGoods();
            userGoods.setFirstCategory(goodsDetailInfo.firstCategory);
            userGoods.setSecondCategory(goodsDetailInfo.secondCategory);
            userGoods.setBuyType(goodsDetailInfo.buyType);
            userGoods.setBuyOrderId(goodsDetailInfo.buyOrderId);
            userGoods.setStartTime(goodsDetailInfo.startTime);
            userGoods.setEndTime(goodsDetailInfo.endTime);
            userGoods.setStatus(goodsDetailInfo.status);
            userGoods.setIsGoodsUp(goodsDetailInfo.weight);
            userGoods.setUserId(goodsDetailInfo.uid);
            userGoods.setGoodsName(goodsDetailInfo.goodsName);
            userGoods.setGoodsId(goodsDetailInfo.curGoodsId);
            return userGoods;
        }
    }
}
