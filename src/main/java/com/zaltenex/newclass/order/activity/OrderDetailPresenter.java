package com.zaltenex.newclass.order.activity;

/**
 * 订单详情Presenter
 */
public interface OrderDetailPresenter {

}
