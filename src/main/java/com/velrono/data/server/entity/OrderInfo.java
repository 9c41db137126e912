/*
 * Holds the payment view of an order as parsed by Gson, with a nested bean for amounts and state.
 * The outer class reads flags and product type codes to tell whether multiple payments are allowed
 * and which kinds of product the order contains. The inner bean decides whether the study card may
 * be used and whether payment is complete.
 */
package com.velrono.data.server.entity;

import java.util.List;

public class OrderInfo {

    public double leftBalPayed;

    public OrderInfoBean orderInfo;

    private int pintuanId;
    private List<Integer> proTypeList;

    /**
     * Stored as an int; isManyPay treats only 1 as true.
     */
    private int isManyPay;//是否多次支付

    public boolean isManyPay() {
        return isManyPay == 1;
    }

    /**
     * True as soon as any listed type is 0 or 3; a null or empty list gives false.
     */
    public boolean containsStudyProduct() {
        if (proTypeList == null || proTypeList.isEmpty()){
            return false;
        }
        for (Integer type : proTypeList) {
            if (type.intValue() == 0 || type.intValue() == 3) {
                return true;
            }
        }
        return false;
    }

    /**
     * Looks only for type 8; a null or empty list gives false.
     */
    public boolean containsTikuProduct() {
        if (proTypeList == null || proTypeList.isEmpty()){
            return false;
        }
        for (Integer type : proTypeList) {
            if (type.intValue()==8) {
                return true;
            }
        }
        return false;
    }

    public int getPintuanId(){
        return pintuanId;
    }

    public static class OrderInfoBean {
        public String appId;
        /**
         * 订单Id
         */
        public long id;

        /**
         * 订单价格
         */
        public double money;

        /**
         * 已支付金额
         */
        public double payed;

        /**
         * 项目名称
         */
        public String name;

        /**
         * 未支付金额
         */
        public double noPayed;

        /**
         * 状态
         */
        public int state;
        private int discountLimitSC;

        /**
         * 是否可以使用读书卡支付
         */
        public boolean canUseStudyCardPay() {
            // The card is allowed only when discountLimitSC is 0; any other value blocks it.
            return discountLimitSC == 0;
        }

        /**
         * 订单是否支付成功
         */
        public boolean isOrderPaySuccessful() {
            // Either a state of 200 or above, or payed exactly equal to money, counts as paid:
            // money 50 with payed 50 and state 0 gives true.
            return state >= 200 || payed == money;
        }
    }
}
