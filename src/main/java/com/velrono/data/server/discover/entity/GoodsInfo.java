package com.velrono.data.server.discover.entity;

import com.velrono.data.server.goodsdetail.entity.GoodsGiftInfo;
import com.velrono.data.server.goodsdetail.entity.GoodsServiceInfo;
import com.velrono.data.server.entity.FlowListItemBean;
import java.io.Serializable;
import java.util.List;

/**
 * A FlowListItemBean describing one product. It holds ids, names, a sale window, an enable flag,
 * sale and original prices, and the product's service and gift lists. Nearly every field is public
 * with a plain setter. goodsEffect is private with a getter only.
 */
public class GoodsInfo extends FlowListItemBean implements Serializable {
    public List<GoodsServiceInfo> serviceList;
    public List<GoodsGiftInfo> giftList;
    public int goodsId;
    public String goodsName;
    public String goodsAlia;
    /**
     * startTime and endTime have setters but no getters, so code reads these public fields
     * directly.
     */
    public long startTime;
    public long endTime;
    public boolean enable;
    /**
     * salePrice and originalPrice are ints stored as given; nothing here checks their order or
     * computes a discount.
     */
    public int salePrice;
    public int originalPrice;
    /**
     * No setter exists, so only the object's source fills this flag.
     */
    private boolean goodsEffect;

    /**
     * Stores the given list itself; no copy is made inside this method, and null is accepted.
     */
    public void setServiceList(List<GoodsServiceInfo> serviceList) {
        this.serviceList = serviceList;
    }

    public void setGiftList(List<GoodsGiftInfo> giftList) {
        this.giftList = giftList;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsAlia() {
        return goodsAlia;
    }

    public void setGoodsAlia(String goodsAlia) {
        this.goodsAlia = goodsAlia;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(int salePrice) {
        this.salePrice = salePrice;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(int originalPrice) {
        this.originalPrice = originalPrice;
    }

    public boolean isGoodsEffect() {
        return goodsEffect;
    }
}
