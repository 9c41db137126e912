/*
 * Declares the callbacks ConfirmOrderPresenterImpl drives: a success method and an error method
 * for each request, loading control, and the CompositeSubscription used to register the chained
 * order request.
 */
package com.zaltenex.newclass.order.activity;

import com.velrono.data.server.entity.CartGroupInfo;
import com.velrono.data.server.entity.CartGroupPrice;
import com.velrono.data.server.entity.UserAddressDetailBean;
import com.velrono.data.server.goodsdetail.entity.GoodsPintuanCheckInfo;
import com.velrono.data.server.order.entity.ApplyDataBean;
import com.velrono.data.server.response.AvailableCouponListRes;
import com.velrono.data.server.response.CreateOrderRes;
import com.zaltenex.newclass.order.CartDetailView;
import com.lorlanex.android.platform.MvpView;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * As ConfirmOrderPresenterImpl uses it, every display callback runs on the main thread and only
 * after isActive returns true.
 */
public interface ConfirmOrderView extends MvpView<ConfirmOrderPresenter> {

    /* 购物车组合信息 */
    void showCartGroupInfo(CartGroupInfo groupInfo);
    void showCartGroupInfoError(Throwable e);

    /* 购物车组合价格 */
    void showCartGroupPrice(CartGroupPrice cartGroupPrice);
    void showCartPriceError(Throwable e);

    /* 创建订单成功事件 */
    void showCreateOrderSuccess(CreateOrderRes.CreateOrderDataBean bean);

    /* 创建订单失败事件 */
    void showCreateOrderError(Throwable e);

    void showLoading();

    void hideLoading();

    void showCoupons(AvailableCouponListRes.AvailableCouponListData dataBean);
    void showCouponError(Throwable e);

    void showDefaultAddress(UserAddressDetailBean detailBean);
    void showAddressError(Throwable e);

    void showApplyData(int type, int id, List<ApplyDataBean> data);
    void showApplyError(Throwable t, int type);

    /**
     * 显示购物车项已更新
     */
    void showCartItemChanged(CartDetailView cartDetailView, int position);

    /**
     * nextStep returns the flag passed to updateCartItemWithFlags unchanged.
     */
    void showCartItemChangedWithFlag(CartDetailView cartDetailView, int position, boolean nextStep);

    /**
     * position receives the entry id from updateCartItem, but the item count from addGoodsToCart.
     */
    void showCartItemError(Throwable t, CartDetailView cartDetailView, int position);

    void showCartItemErrorWithFlag(Throwable t, CartDetailView cartDetailView, int position, boolean nextStep);

    void showCartItemAdded(CartDetailView cartDetailView, int position);

    /**
     * Returning null makes createOrderWithCoupon skip its request entirely.
     */
    CompositeSubscription getSubscriptions();

    /**
     * data is non-null only when the server answered successfully that group-buy is unavailable.
     */
    void showPintuanCheckError(Throwable t, GoodsPintuanCheckInfo data);
}
