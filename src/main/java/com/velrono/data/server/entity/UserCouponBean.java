/*
 * Adds user-specific state, validity and activation times and a coupon type to BaseCoupon, and
 * turns the inherited rule condition into a short threshold text.
 */
package com.velrono.data.server.entity;

import com.google.gson.annotations.SerializedName;

public class UserCouponBean extends BaseCoupon {

    public int state; // 大于0表示已领取
    public String code;
    @SerializedName(value = "begin_time", alternate = "start_time")
    public long beginTime;
    @SerializedName("end_time")
    public long endTime;
    @SerializedName(value = "couponType", alternate = "type")
    public int couponType; // 优惠券类型

    @SerializedName("use_remark")
    public String useRemark; // 使用说明

    @SerializedName("coupon_id")
    public int couponId;

    @SerializedName("activate_begin_time")
    public long activateBeginTime;

    @SerializedName("activate_end_time")
    public long activateEndTime;

    /**
     * Returns null when there is no rule condition. Type 0 builds a percentage-off text from the
     * value times ten, truncated, so a value of 0.85 gives 8. Any other type builds an amount-off
     * text from the value truncated to int, so 20.5 gives 20.
     */
    public String getCouponConditionTips() {
        if (couponRuleCondition == null) {
            return null;
        }
        if (couponType == 0) { //0 折扣（百分比）
            return "满" + couponRuleCondition.getCond_value1() +
                    "可" + (int) (couponRuleCondition.getValue() * 10.0) + "折";
        }
        return "满" + couponRuleCondition.getCond_value1() +
                "减" + (int) couponRuleCondition.getValue();
    }

    public String getOfferDesc() {
        return getOfferDesc(couponType);
    }

    public String getTypeString() {
        return getTypeString(couponType);
    }

    public boolean isTake() {
        return state > 0;
    }

}
