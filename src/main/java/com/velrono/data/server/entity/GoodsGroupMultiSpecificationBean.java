package com.velrono.data.server.entity;

import java.io.Serializable;
import java.util.List;

public class GoodsGroupMultiSpecificationBean implements Serializable {
    public Integer id;
    public String name;
    public String alias;
    public float price;
    public float salePrice;
    public long startTime;
    public long endTime;
    public String serviceList;
    public String giftList;
    public long activityStartTime;
    public long activityEndTime;
    public List<Integer> areaIds;
    private boolean enable;

    public boolean isEnable() {
        return enable;
    }
}
