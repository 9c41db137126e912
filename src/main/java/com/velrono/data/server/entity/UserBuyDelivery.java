/*
 * Every field is private and exposed by a getter with no setter. The class assigns nothing itself,
 * so a fresh instance returns null, 0 and false.
 */
package com.velrono.data.server.entity;

import java.io.Serializable;
import java.util.List;

public class UserBuyDelivery implements Serializable {
    private String deliveryNo;
    private List<BaseUserBuyDelivery> sameDeliveryNoList;
    private String dealobjName;
    private String statusDescription;
    private String deliveryTypeName;
    private int status;
    private BuyOrderDeliveryNo100 lastBuyOrderDeliveryNo100;
    private boolean onlyOneGoods;

    public String getDeliveryNo() {
        return deliveryNo;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this
     * object.
     */
    public List<BaseUserBuyDelivery> getSameDeliveryNoList() {
        return sameDeliveryNoList;
    }

    public String getDealobjName() {
        return dealobjName;
    }

    public String getStatusDescription() {
        return statusDescription;
    }

    public String getDeliveryTypeName() {
        return deliveryTypeName;
    }

    public int getStatus() {
        return status;
    }

    public BuyOrderDeliveryNo100 getLastBuyOrderDeliveryNo100() {
        return lastBuyOrderDeliveryNo100;
    }

    public boolean isOnlyOneGoods() {
        return onlyOneGoods;
    }
}
