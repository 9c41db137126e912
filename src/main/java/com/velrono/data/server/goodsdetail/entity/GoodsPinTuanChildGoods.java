/*
 * Extends FlowListItemBean with public service and gift lists and private goods fields that are
 * read only through getters. startTime and endTime are longs and the two prices are ints, and
 * nothing here checks that the start comes before the end or compares the prices.
 */
package com.velrono.data.server.goodsdetail.entity;

import com.velrono.data.server.entity.FlowListItemBean;
import java.util.List;

public class GoodsPinTuanChildGoods extends FlowListItemBean {
    public List<GoodsServiceInfo> serviceList;
    public List<GoodsGiftInfo> giftList;
    private int goodsId;
    private String name;
    private String alias;
    private long startTime;
    private long endTime;
    private int pinTuanPrice;
    private int originalPrice;
    private List<Integer> areaIds;

    public int getGoodsId() {
        return goodsId;
    }

    public String getName() {
        return name;
    }

    public String getAlias() {
        return alias;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getPinTuanPrice() {
        return pinTuanPrice;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this object.
     */
    public List<Integer> getAreaIds() {
        return areaIds;
    }
}
