/*
 * Holds a coupon's optional rule condition and turns it into display text. The rule nests a
 * condition definition; both are plain beans whose fields follow snake_case keys such as
 * cond_value1 and modify_time. Callers attach a rule with setCouponRuleCondition and then read
 * getOfferDesc, getUseCondition or hasCondition, which return null or false while no rule is set.
 * The coupon type is not stored but passed in by the caller, so the same rule value is read as a
 * discount rate or as a money amount depending on that argument.
 */
package com.velrono.data.server.entity;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Type constants 0 and 1 select how getOfferDesc and getTypeString read a coupon. Both methods
 * test only for TYPE_DISCOUNT, so any other int, not just TYPE_FULL_REDUCTION, is treated as full
 * reduction.
 */
public class BaseCoupon {


    /**
     * 类型，折扣卷
     */
    public static final int TYPE_DISCOUNT = 0;

    /**
     * 类型，满减卷
     */
    public static final int TYPE_FULL_REDUCTION = 1;

    /**
     * 状态 未使用
     */
    @SuppressWarnings("unused")
    public static final int STATE_UNUSED = 1;

    /**
     * 状态 已使用
     */
    @SuppressWarnings("unused")
    public static final int STATE_USED = 2;

    /**
     * 状态 已过期
     */
    @SuppressWarnings("unused")
    public static final int STATE_EXPIRED = 3;

    /**
     * 优惠券使用规则
     */
    protected CouponRuleConditionBean couponRuleCondition;

    @SuppressWarnings("unused")
    public CouponRuleConditionBean getCouponRuleCondition() {
        return couponRuleCondition;
    }

    /**
     * 获取优惠的提示语
     *
     * @param type int 优惠券类型，{@link #TYPE_DISCOUNT} 或者 {@link #TYPE_FULL_REDUCTION}
     * @return String 获取优惠的提示语
     */
    @SuppressWarnings("unused")
    public String getOfferDesc(int type) {
        // Without a rule there is nothing to format, so null is returned instead of text.
        if (null == couponRuleCondition) return null;

        if (type == TYPE_DISCOUNT) {
            // Locale.ROOT fixes the decimal separator to a dot, and the pattern has no grouping,
            // so BigDecimal can parse the text on the next step whatever the device locale; ##0.0
            // keeps one fractional digit.
            DecimalFormat decimalFormat = new DecimalFormat("##0.0", DecimalFormatSymbols.getInstance(Locale.ROOT));
            // Multiplying the rate by 10 gives the 折 figure: 0.8 becomes 8.0 and 0.75 becomes 7.5.
            String format = decimalFormat.format(couponRuleCondition.getValue() * 10);
            BigDecimal decimal = new BigDecimal(format);
            // stripTrailingZeros drops a zero fraction and toPlainString avoids exponent form, so
            // 8.0 yields 8 and 10.0 yields 10 rather than 1E+1, while 7.5 stays 7.5; the result
            // reads like 8折.
            format = decimal.stripTrailingZeros().toPlainString();
            return format + "折";
        } else {
            // Here the value is an amount, and the int cast truncates toward zero, so 1499.9 shows
            // as ¥1499.
            return "¥" + (int) couponRuleCondition.getValue();
        }
    }

    @SuppressWarnings("unused")
    public String getUseCondition() {
        if (null == couponRuleCondition) return null;
        return couponRuleCondition.getUseCondition();
    }

    /**
     * 是否有使用规则
     *
     * @return boolean
     */
    public boolean hasCondition() {
        return null != couponRuleCondition;
    }

    /**
     * 设置使用规则
     */
    @SuppressWarnings("unused")
    public void setCouponRuleCondition(CouponRuleConditionBean couponRuleCondition) {
        this.couponRuleCondition = couponRuleCondition;
    }

    /**
     * Unlike getOfferDesc, this ignores the rule and so works with no rule set.
     */
    public String getTypeString(int couponType) {
        if (couponType == TYPE_DISCOUNT) {
            return "折扣券";
        } else {
            return "满减券";
        }
    }


    /**
     * Coupon rule: value holds the rate or the reduction amount, and compare_type with cond_value1
     * and cond_value2 hold the condition fields; only value and cond_value1 are read inside this
     * file.
     */
    public static class CouponRuleConditionBean {

        /**
         * id : 1
         * value : 0.8
         * compare_type : 1
         * cond_id : 17
         * cond_value1 : 1
         * cond_value2 : 1499
         * status : 1
         * modify_time : 1446622218
         * condDefine : {"id":17,"name":"满减","fname":"满%s,减%s","value_type":2,"description":"满减","priority":1,"type":1,"status":null}
         */

        private int id;
        /**
         * getOfferDesc reads this as a rate such as 0.8 or as an amount, depending on the type its
         * caller passes.
         */
        private double value;
        private int compare_type;
        private int cond_id;
        /**
         * Kept as text and joined as is by getUseCondition: with the sample value 1 the result is
         * 满1可用.
         */
        private String cond_value1;
        private String cond_value2;
        private int status;
        private long modify_time;
        /**
         * Nested condition definition; its sample fname 满%s,减%s is a format pattern with two %s
         * slots.
         */
        private CondDefineBean condDefine;

        public int getCompare_type() {
            return compare_type;
        }

        public CondDefineBean getCondDefine() {
            return condDefine;
        }

        public int getCond_id() {
            return cond_id;
        }

        public String getCond_value1() {
            return cond_value1;
        }

        public String getCond_value2() {
            return cond_value2;
        }

        public int getId() {
            return id;
        }

        public long getModify_time() {
            return modify_time;
        }

        public int getStatus() {
            return status;
        }

        /**
         * 获取使用条件
         *
         * @return String
         */
        public String getUseCondition() {
            return "满" + cond_value1 + "可用";
        }

        public double getValue() {
            return value;
        }

        public void setCompare_type(int compare_type) {
            this.compare_type = compare_type;
        }

        public void setCondDefine(CondDefineBean condDefine) {
            this.condDefine = condDefine;
        }

        public void setCond_id(int cond_id) {
            this.cond_id = cond_id;
        }

        public void setCond_value1(String cond_value1) {
            this.cond_value1 = cond_value1;
        }

        public void setCond_value2(String cond_value2) {
            this.cond_value2 = cond_value2;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setModify_time(long modify_time) {
            this.modify_time = modify_time;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setValue(double value) {
            this.value = value;
        }

        public static class CondDefineBean {
            /**
             * id : 17
             * name : 满减
             * fname : 满%s,减%s
             * value_type : 2
             * description : 满减
             * priority : 1
             * type : 1
             * status : null
             */

            private int id;
            private String name;
            private String fname;
            private int value_type;
            private String description;
            private int priority;
            private int type;
            private int status;

            public String getDescription() {
                return description;
            }

            public String getFname() {
                return fname;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getPriority() {
                return priority;
            }

            public int getStatus() {
                return status;
            }

            public int getType() {
                return type;
            }

            public int getValue_type() {
                return value_type;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setFname(String fname) {
                this.fname = fname;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPriority(int priority) {
                this.priority = priority;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setValue_type(int value_type) {
                this.value_type = value_type;
            }
        }
    }
}
