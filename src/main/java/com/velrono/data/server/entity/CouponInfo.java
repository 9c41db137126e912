/*
 * Coupon record whose type uses the same 0 and 1 codes as BaseCoupon. Its nested rule stores value
 * as a float, read as a rate or as an amount depending on that type.
 */
package com.velrono.data.server.entity;

import java.io.Serializable;

/**
 * The nested rule also implements Serializable; Java serialization needs this to write the
 * couponRuleCondition field.
 */
public class CouponInfo implements Serializable {


    /**
     * 优惠卷类型，折扣卷
     */
    public static final int TYPE_DISCOUNT = 0;

    /**
     * 优惠卷类型，满减卷
     */
    @SuppressWarnings("unused")
    public static final int TYPE_REDUCE = 1;

    public int id;
    public String name;
    public String description;
    /**
     * 类型为:0折扣卷,1满减卷
     */
    public int type;
    public int status;
    public long start_time;
    public long end_time;
    /**
     * 优惠卷规则
     */
    public CouponRuleCondition couponRuleCondition;


    /**
     * 优惠卷规则
     */
    public static class CouponRuleCondition implements Serializable {
        /**
         * id : 17
         * value : 1
         * compare_type : 1
         * cond_id : 17
         * cond_value1 :
         * cond_value2 :
         * status : 1
         */
        public int id;
        /**
         * 如果type=0的优惠卷，值为0.7，表示7折
         * 如果type=1的优惠卷，值为1，表示减1元
         */
        public float value;
        /**
         * compare_type，cond_value1，cond_value2的格式
         * 例如，compare_type=1,cond_value1=1，表示大于1的可用，其他类型可以自己推导
         * 1 大于等于
         * 2 等于
         * 3 小于等于
         * 4 大于小于
         * 5 任意都可以
         */
        public int compare_type;
        public int cond_id;
        public String cond_value1;
        public String cond_value2;
        public int status;
    }
}
