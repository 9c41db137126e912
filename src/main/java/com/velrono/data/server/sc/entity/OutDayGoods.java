/*
 * Read-only goods record with ids, a name, a second category id, an end time, an order id and a
 * buy type. No setter or constructor is shown, so the private fields keep their defaults (0, 0L,
 * null) unless reflection or deserialization fills them.
 */
package com.velrono.data.server.sc.entity;

import java.io.Serializable;

public class OutDayGoods implements Serializable {
    private int goodsType;
    private int goodsId;
    private String goodsName;
    private int secondCategoryId;
    /**
     * endTime and orderId are long, unlike the int ids around them.
     */
    private long endTime;
    private long orderId;
    private int buyType;

    public int getGoodsType() {
        return goodsType;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public int getSecondCategoryId() {
        return secondCategoryId;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getOrderId() {
        return orderId;
    }

    public int getBuyType() {
        return buyType;
    }
}
