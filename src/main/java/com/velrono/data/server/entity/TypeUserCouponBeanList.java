/*
 * Holds a list of UserCouponBean entries and a separate total int.
 */
package com.velrono.data.server.entity;

import java.io.Serializable;
import java.util.List;

public class TypeUserCouponBeanList implements Serializable {
    public List<UserCouponBean> couponInsts;
    public int total;
}
