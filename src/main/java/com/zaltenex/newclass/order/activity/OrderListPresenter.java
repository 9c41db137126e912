package com.zaltenex.newclass.order.activity;

/**
 * 订单列表Presenter
 */
public interface OrderListPresenter {

}
