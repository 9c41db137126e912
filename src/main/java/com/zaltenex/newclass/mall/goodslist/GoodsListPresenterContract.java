/*
 * Declares an empty presenter type that binds GoodsListBannerView to its presenter.
 */
package com.zaltenex.newclass.mall.goodslist;

public interface GoodsListPresenterContract {
}
