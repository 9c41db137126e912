/*
 * Empty presenter type accepted by ProxySignProgressActivity.setPresenter, which ignores it.
 */
package com.zaltenex.newclass.order.activity;

public interface ProxySignPresenter {
}
