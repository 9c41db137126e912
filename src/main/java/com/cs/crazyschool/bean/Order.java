/*
 * Holds an order as parsed by Gson, along with the goods it covers. Several fields carry
 * @SerializedName with an all-lowercase alternate key, so either spelling in the JSON fills the
 * same field, while unannotated fields match only their exact name. isPaid reads the status
 * string. OrderGoodBean and its nested CourseBean hold each line item's price data and course
 * details.
 */
package com.cs.crazyschool.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Order {

    public int id;
    public String sn;
    /**
     * On input Gson accepts either key; on output it writes the value key, userId.
     */
    @SerializedName(value = "userId", alternate = "userid")
    public int userId;
    @SerializedName(value = "createdTime", alternate = "createdtime")
    public long createdTime;
    @SerializedName(value = "targetType", alternate = "targettype")
    public String targetType;
    @SerializedName(value = "targetId", alternate = "targetid")
    public int targetId;
    public String data;
    public double price;
    public String coupon;
    @SerializedName(value = "couponDiscount", alternate = "coupondiscount")
    public int couponDiscount;
    public double amount;
    public String status;
    @SerializedName(value = "isGift", alternate = "isgift")
    public int isGift;
    public String note;
    public String payment;
    @SerializedName(value = "giftTo", alternate = "giftto")
    public String giftTo;
    @SerializedName(value = "tradeNo", alternate = "tradeno")
    public String tradeNo;
    @SerializedName(value = "paidTime", alternate = "paidtime")
    public long paidTime;
    @SerializedName(value = "refundId", alternate = "refundid")
    public int refundId;
    public int flag;
    public String title;
    public String bank;
    public List<OrderGoodBean> orderGoods;

    /**
     * Case-sensitive match on "paid"; a null or any other status gives false.
     */
    public boolean isPaid() {
        return "paid".equals(status);
    }

    public static class OrderGoodBean {

        public String comments;
        public double price;
        /**
         * Typed as Object, so Gson fills this and quickPay with a generic map, list or primitive
         * wrapper that matches the JSON shape.
         */
        public Object member;
        public Object quickPay;
        public int targetId;
        public String targetType;
        public double discount;
        public double cost;
        public long createdTime;
        public int id;
        public String sn;
        public CourseBean course;

        public static class CourseBean {

            public String length;
            public String teacherName;
            public double course_price;
            public String title;
            public String middlePicture;
            public String teacherIds;
            public int course_studentNum;
            public double course_cost;
        }
    }
}
