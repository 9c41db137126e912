/*
 * Extends GoodsGroupDetailBean with coupon and comment lists and a private goodsMediaType that is
 * read only through its getter. Each SpecialCouponBean holds a status, a type, a description and a
 * CouponRuleConditionBean with one condValue1 string. It also holds a private couponRealValue,
 * which is a String, so callers must parse it before doing any arithmetic.
 */
package com.velrono.data.server.entity;

import java.io.Serializable;
import java.util.List;

public class SpecialGoodsDetailBean extends GoodsGroupDetailBean {
    public List<SpecialGoodsDetailBean.SpecialCouponBean> couponList;
    public List<SpecialGoodsDetailBean.SpecialCommentBean> commentList;
    private int goodsMediaType;

    public int getGoodsMediaType() {
        return goodsMediaType;
    }

    public static class SpecialCommentBean implements Serializable {
        public String userName;
        public int star;
        public String content;
    }

    public static class SpecialCouponBean implements Serializable {
        public int id;
        public int status;
        public int type;
        public SpecialGoodsDetailBean.SpecialCouponBean.CouponRuleConditionBean couponRuleCondition;
        public String description;
        private String couponRealValue;

        public String getCouponRealValue() {
            return couponRealValue;
        }

        public static class CouponRuleConditionBean implements Serializable {
            /**
             * Both the condition value and the coupon value are strings, so an empty or null value
             * reaches the caller unchanged.
             */
            public String condValue1;
        }
    }
}
