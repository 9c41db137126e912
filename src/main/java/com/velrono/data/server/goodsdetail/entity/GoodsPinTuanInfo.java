/*
 * Read-only pair of an int id and a list of GoodsPinTuanChildGoods; the class never assigns
 * either, so they read 0 and null until set from outside.
 */
package com.velrono.data.server.goodsdetail.entity;

import java.io.Serializable;
import java.util.List;

public class GoodsPinTuanInfo implements Serializable {
    private int id;
    private List<GoodsPinTuanChildGoods> goods;

    public int getId() {
        return id;
    }

    public List<GoodsPinTuanChildGoods> getGoods() {
        return goods;
    }
}
