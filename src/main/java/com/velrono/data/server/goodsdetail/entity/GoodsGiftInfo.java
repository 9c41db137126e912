/*
 * Holds a gift type number and a name, both private with getters only.
 */
package com.velrono.data.server.goodsdetail.entity;

import java.io.Serializable;

public class GoodsGiftInfo implements Serializable {
    private int giftType;
    private String name;

    public int getGiftType() {
        return giftType;
    }

    public String getName() {
        return name;
    }
}
