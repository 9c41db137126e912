/*
 * Holds one user order as read from JSON: amounts, per-goods detail lines, optional group-buy and
 * invoice data, and category ids. Only two pieces carry logic: the invoice-state text mapping in
 * OrderInvoiceInfo, and getInvoiceMoney, which derives the invoiceable amount from the order
 * totals.
 */
package com.velrono.data.server.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserOrderBean {
    public long id;
    public long uid;
    public String name;

    public String buyOrderCode;
    public long createDate;
    public int state;

    public float freight;
    public int consigneeEditStatus;
    public double money; // 最终订单实际付款（包括物流）
    public double payed; //刷卡支付
    public double oriMoney; //原价
    public double studyCardPayed; //使用学习卡
    public double discMoney; //优惠金额
    public double studyCardLimit; //可以使用学习卡的金额

    public int needExpress; // 是否需要快递
    public boolean hasGift;

    /**
     * Per-goods lines of the order, each with its own goods id, buy type, start and end times and
     * category ids.
     */
    public List<BuyOrderDetailList> buyOrderDetailList;
    public static final int ORDER_GROUP_ALL = 0;
    public static final int ORDER_GROUP_UNPAY = 1;
    public static final int ORDER_GROUP_PAYED = 2;
    /**
     * Filled from the JSON key pintuan; kept private and exposed only through getOrderPintuanInfo.
     */
    @SerializedName("pintuan")
    private OrderPintuanInfo mOrderPintuanInfo;

    public OrderInvoiceInfo invoiceInfo;

    public int firstCategory;
    public int secondCategory;
    public int categoryId;

    public static class BuyOrderDetailList {
        public long buyOrderId;
        public long goodsId;
        public String goodsName;
        public String alias;
        public int buyType;
        public long startTime;
        public long endTime;
        public long uid;

        public int firstCategory;
        public int secondCategory;
        public int categoryId;
    }

    /**
     * 订单发票信息
     */
    public static class OrderInvoiceInfo {
        public int applyId; // 发票申请id
        public long buyOrderId;
        public int invoiceType; // 1电子版普通发票，2纸质版普通发票，3增值税专用发票
        public float invoiceMoney; // 发票可开金额
        public int invoiceState; // 发票申请状态：0：未申请，50：已申请，100：发票审核中，150：审核拒绝，200：已开发票，300：发票申请失败，400：第一红冲，500：红冲失败，600：第二红冲
        public static final int STATE_NO_RECEIPT = 0;
        public static final int STATE_SUBMIT_RECEIPT = 50;
        public static final int STATE_RECEIPT_VERIFY = 100;
        public static final int STATE_RECEIPT_VERIFY_REFUSE = 150;
        public static final int STATE_ALREADY_RECEIPT = 200;
        public static final int STATE_FAILURE = 300;
        public static final int STATE_FIRST_REVERSAL = 400;
        public static final int STATE_REVERSAL_FAILURE = 500;
        public static final int STATE_SECOND_REVERSAL = 600;

        /**
         * 获取发票订单状态信息
         * @return 发票提示信息
         */
        public String getStateMsg() {
            // Maps the state codes to display text. The three reversal codes share one label. 150
            // has no case of its own, so 150, 300 and any unknown code all fall to the default
            // failure text.
            switch (invoiceState) {
                case STATE_NO_RECEIPT: // 未申请状态
                    return "申请发票";
                case STATE_SUBMIT_RECEIPT: // 已提交申请发票
                    return "发票已申请";
                case STATE_RECEIPT_VERIFY: // 发票审核中
                    return "发票审核中";
                case STATE_ALREADY_RECEIPT: // 已开发票
                    return "已开票";
                case STATE_FIRST_REVERSAL: // 第一红冲
                case STATE_REVERSAL_FAILURE: // 红冲失败
                case STATE_SECOND_REVERSAL: // 第二红冲
                    return "已红冲";
                case STATE_FAILURE: // 发票申请失败
                default:
                    return "发票申请失败";
            }
        }
    }

    /**
     * Subtracts the study card part from the final paid total, e.g. money 120.0 with
     * studyCardPayed 20.0 gives 100.0; no other amount such as discMoney enters the result.
     */
    public double getInvoiceMoney() {
        return money - studyCardPayed;
    }

    public OrderPintuanInfo getOrderPintuanInfo() {
        return mOrderPintuanInfo;
    }
}
