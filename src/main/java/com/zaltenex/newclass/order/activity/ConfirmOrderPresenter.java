package com.zaltenex.newclass.order.activity;

/**
 * 确认订单逻辑
 */
public interface ConfirmOrderPresenter {

}
