/*
 * Settlement response that reuses the cart beans; the JSON key cartInfo is read straight into the
 * price bean.
 */
package com.velrono.data.server.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 购物车 结算返回数据
 */
public class CartGroupPrice {
    public double useBalance;
    
    public CartGroupInfo.FreightInfoBean freightInfo;
    
    public int realNun;

    @SerializedName(value = "cartInfo")
    public CartGroupInfo.CartInfoBean.PricesBean mPricesBean;
   
}
