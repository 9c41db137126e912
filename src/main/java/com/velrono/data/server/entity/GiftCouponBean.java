/*
 * Serializable coupon with its value as a string and an int credit.
 */
package com.velrono.data.server.entity;

import java.io.Serializable;

public class GiftCouponBean implements Serializable {
    public String couponValue;
    public int credit;
}
