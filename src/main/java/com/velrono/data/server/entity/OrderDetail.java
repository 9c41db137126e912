/*
 * Holds a full order as parsed by Gson: items, deliveries, address, group-buy info, payment
 * amounts and states. Nested types cover shipment rows, the shipping address and per-item detail
 * rows, each with a small display helper. Money values are doubles and state codes are plain ints
 * interpreted by the helpers below.
 */
package com.velrono.data.server.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderDetail {

    public int id;//订单id
    public List<Integer> catgIdList;
    public List<String> giftList;
    public List<DeliveryListBean> deliveryList;
    public AddressBean address;
    public int state;//订单状态
    @SerializedName("pintuan")
    public OrderPintuanInfo mOrderPintuanInfo;
    public List<?> studyCards;
    public int firstCategory;
    public String name;
    public int recommendMoney;
    public String stateMsg;
    public long updateDate;
    public long createDate;//订单创建时间
    public double studyCardPayed;  //读书卡支付金额
    public double studyCardLimit;

    public double freight;//运费
    public double studyCardBalancePayed;//卡内余额支付金额
    public double discMoney;
    public int categoryId;
    public double money;
    public int uid;

    public int needExpress;
    public UserOrderBean.OrderInvoiceInfo invoiceInfo;

    public List<BuyOrderDetailListBean> buyOrderDetailList;//详细课件列表

    /**
     * Subtracts only the card-paid part: money 100 with studyCardPayed 30 gives 70; other balances
     * such as studyCardBalancePayed are not subtracted.
     */
    public double getInvoiceMoney() {
        return money - studyCardPayed;
    }

    public OrderPintuanInfo getOrderPintuanInfo() {
        return mOrderPintuanInfo;
    }

    /**
     * Only state 50 counts as cancelled; lastState is not consulted.
     */
    public boolean isCancel() {
        return state == 50;
    }

    public String buyOrderCode;//订单编号

    public int lastState;//包含订单的最后一次的状态，未退款50，退款成功60，处理中10(主要用于区分当用于状态state为60时，是支付前退款还是支付后退款)
    public double payed;//已支付金额
    public double oriMoney;//订单原价
    public int secondCategory;

    public static class DeliveryListBean {

        /**
         * JSON objId, parentObjId and rootObjId land in id, parentId and rootId.
         */
        @SerializedName("objId")
        public int id;
        @SerializedName("parentObjId")
        public int parentId;
        @SerializedName("rootObjId")
        public int rootId;
        public String name;

        public int buyType;
        public int status;
        public String deliveryType; //物流公司
        public boolean isGift;      //是否赠送
        public String deliveryNo;   //物流号

        /**
         * Maps 200 and 100 to shipped and awaiting-shipment text; every other code, including 0,
         * reads as not shipped.
         */
        public String getStatus() {
            switch (status) {
                case 200:
                    return "已发货";
                case 100:
                    return "待发货";
                default:
                    return "未发货";
            }
        }
    }

    public static class AddressBean {
        public String name;
        public String email;
        public String mobile;
        public String address;
        public String addressDetail;

        /**
         * Puts addressDetail before address; a null part appears as the text "null" through string
         * concatenation.
         */
        public String getFullAddress() {
            return addressDetail + address;
        }
    }

    public static class BuyOrderDetailListBean {

        public int id;//课件Id
        public int buyOrderId;//订单Id
        public String alias; // 别名
        public int secondCategory;//二级分类
        public int firstCategory;//一级分类
        public long endTime;//有效期
        public double oriPrice;//原价
        public double price; // 售价
        public int goodsGroupId; //项目Id
        public String goodsName;// 项目名称
        public boolean isRootPaperBook;//是否为纸质书
        public int categoryId;
        public int state;//状态

        public String stateMsg;//详情列表报错信息
        public int goodsType;
        public double amount;
        public double discPrice;
        public double totalPrice;
        public int goodsId;
        public long startTime;
        public int buyType;//课件类型 2为纸质资料
        public int parentDetailId;//父Id
        public int parentGoodsId;//父项目Id

        /**
         * Returns alias as is, without falling back to goodsName.
         */
        public String getShowName() {
            return alias;
        }

    }
}
