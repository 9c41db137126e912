/*
 * Read-only pair of a GoodsGroupProductList list and a showAlias string; getScheduleInfo returns
 * the held list itself, and an unset list reads as null.
 */
package com.velrono.data.server.goodsdetail.entity;

import com.velrono.data.server.entity.GoodsGroupProductList;
import java.io.Serializable;
import java.util.List;

public class GoodsSchedules implements Serializable {
    private List<GoodsGroupProductList> scheduleInfo;
    private String showAlias;

    public List<GoodsGroupProductList> getScheduleInfo() {
        return scheduleInfo;
    }

    public String getShowAlias() {
        return showAlias;
    }
}
