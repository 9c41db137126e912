/*
 * Describes one item that can be exchanged for credit, held as Serializable public fields. The
 * type field decides whether the course ids or the coupon id and coupon object apply, and total,
 * exchangeCount and limit hold the stock and exchange counts.
 */
package com.velrono.data.server.integration.entity;

import com.velrono.data.server.entity.CouponInfo;

import java.io.Serializable;

public class IntegrationGoods implements Serializable {

    /**
     * The two values type is expected to hold; nothing here checks it.
     */
    public static final int TYPE_COURSE = 1; // 课程
    public static final int TYPE_COUPON = 2; // 优惠券

    public long id;
    /**
     * 商品类型，1:课程，2:优惠券
     */
    public int type;
    /**
     * 课程id
     */
    public int goodsId;
    /**
     * 课程组id
     */
    public int goodsGroupId;
    /**
     * 优惠券id
     */
    public int couponId;
    public int secondCategory; //二级分类（考试类别）
    public String name;
    public String description;
    public int credit;
    /**
     * 总数
     */
    public int total;
    /**
     * 兑换数量
     */
    public int exchangeCount;
    /**
     * 限制兑换数量
     */
    public int limit;

    public int totalExchange;

    public int weight;

    /**
     * 优惠券类型商品对应的优惠券
     */
    public CouponInfo coupon;

}
