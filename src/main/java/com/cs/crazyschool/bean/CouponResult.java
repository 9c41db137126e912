/*
 * Coupon check reply: status code, discount, and total payable after the discount.
 */
package com.cs.crazyschool.bean;

public class CouponResult {
    public int code;
    public double discount;//优惠抵扣
    public double total;//最终抵扣后应付价格
}
