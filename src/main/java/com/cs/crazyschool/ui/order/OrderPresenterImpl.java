/*
 * Loads, cancels and pays for orders through two ApiService instances, and sends each outcome to
 * the OrderView. Each public method builds an anonymous RxObserver around one API call and handles
 * that call's onNext and onError. Both callbacks reach the view only after the view's
 * isCancelled() check passes. The constructor registers this presenter with the view, so the view
 * holds it before any load, cancel or pay call is made.
 */
package com.cs.crazyschool.ui.order;

import com.cs.crazyschool.api.ApiService;
import com.cs.crazyschool.bean.BaseRes;
import com.cs.crazyschool.bean.Order;
import com.cs.crazyschool.bean.PayInfo;
import com.cs.crazyschool.storage.RxObserver;

import java.util.List;

public class OrderPresenterImpl implements OrderContract.OrderPresenter {
  private final ApiService orderApi;
  private final OrderContract.OrderView view;
  private final ApiService payApi;

  public OrderPresenterImpl(ApiService orderApi, ApiService payApi, OrderContract.OrderView view) {
    this.orderApi = orderApi;
    this.payApi = payApi;
    this.view = view;
    // Hands this presenter to the view while the constructor is still running, so the view can use
    // it right away.
    view.setPresenter(this);
  }

  public void loadOrders(String status, int page, int pageSize) {
    new RxObserver<BaseRes<List<Order>>>(orderApi.getOrders(status, page, pageSize)) {
      @Override
      public void onNext(BaseRes<List<Order>> res) {
        // the view is only updated while isCancelled() reports true
        if (!view.isCancelled()) return;
        // A response that arrives but reports failure becomes an Exception carrying its error
        // message, and it goes to the same showError used for transport errors.
        if (res.isSuccessful()) view.showOrders(res);
        else view.showError(new Exception(res.getErrorMsg()));
      }

      @Override
      public void onError(Throwable e) {
        if (!view.isCancelled()) return;
        view.showError(e);
      }
    };
  }

  public void cancelOrder(int orderId) {
    new RxObserver<BaseRes<String>>(orderApi.deleteOrder(orderId)) {
      @Override
      public void onNext(BaseRes<String> res) {
        if (!view.isCancelled()) return;
        // A failed cancel response goes to showError rather than showCancelError; showCancelError
        // is reached only from onError.
        if (res.isSuccessful()) view.showCancelResult(res.info);
        else view.showError(new Exception(res.getErrorMsg()));
      }

      @Override
      public void onError(Throwable e) {
        if (!view.isCancelled()) return;
        view.showCancelError(e);
      }
    };
  }

  public void payOrder(int orderId, double amount, String couponCode, String inviteCode) {
    // Uses payApi rather than orderApi. PayInfo arrives without a BaseRes wrapper, so no success
    // check is made and every value goes straight to showPayInfo.
    new RxObserver<PayInfo>(payApi.getPayOrderInfo(orderId, amount, couponCode, inviteCode)) {
      @Override
      public void onNext(PayInfo payInfo) {
        if (!view.isCancelled()) return;
        view.showPayInfo(payInfo);
      }

      @Override
      public void onError(Throwable e) {
        if (!view.isCancelled()) return;
        view.showPayError(e);
      }
    };
  }
}
