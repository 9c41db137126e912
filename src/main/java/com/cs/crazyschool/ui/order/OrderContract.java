/*
 * Declares an empty presenter interface and a view interface. The view receives the order list,
 * the cancel result or the payment info, and it has a matching error callback for each one.
 */
package com.cs.crazyschool.ui.order;

import com.cs.crazyschool.Callback;
import com.cs.crazyschool.bean.BaseRes;
import com.cs.crazyschool.bean.Order;
import com.cs.crazyschool.bean.PayInfo;

import java.util.List;

public interface OrderContract {
  interface OrderPresenter {

  }

  interface OrderView extends Callback<OrderPresenter> {
    void showOrders(BaseRes<List<Order>> res);
    void showError(Throwable e);

    void showCancelResult(String result);
    void showCancelError(Throwable e);

    void showPayInfo(PayInfo payInfo);
    void showPayError(Throwable e);
  }
}
