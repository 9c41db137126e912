package com.velrono.data.server.goodsdetail.entity;

import java.io.Serializable;
import java.util.List;

public class GoodsPinTuanChildGoods implements Serializable {
    public String serviceList;
    public String giftList;
    private int goodsId;
    private String name;
    private String alias;
    private long startTime;
    private long endTime;
    private boolean enable;
    private String pinTuanPrice;
    private String originalPrice;
    private List<?> areaIds;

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

    public boolean isEnable() {
        return enable;
    }

    public String getPinTuanPrice() {
        return pinTuanPrice;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public List<?> getAreaIds() {
        return areaIds;
    }
}
