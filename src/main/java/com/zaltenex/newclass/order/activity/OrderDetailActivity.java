/*
 * Shows one order's details, loaded by an id taken from the launching intent, and lets the user
 * pay, cancel, request or view an invoice, open a group-buy page, or change the delivery address.
 * onCreate reads the id and starts two loads. OrderDetailPresenterImpl fetches the order and calls
 * back showOrderDetail or showOrderDetailError, while DeliveryListPresenter fetches delivery
 * records and calls back onListLoaded. showOrderDetail branches on the order's cancel flag and
 * state code to decide which buttons and texts appear. Picking a new address returns through
 * onActivityResult, which stores selectedAddress and sends its id to the presenter;
 * showDeleteSuccess then displays that stored address.
 */
package com.zaltenex.newclass.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velrono.data.ApiManager;
import com.velrono.data.server.entity.OrderDetail;
import com.velrono.data.server.entity.OrderPintuanInfo;
import com.velrono.data.server.entity.UserAddressDetailBean;
import com.velrono.data.server.entity.UserBuyDelivery;
import com.velrono.data.server.entity.UserOrderBean;
import com.zaltenex.newclass.address.UserAddressManListActivity;
import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.order.base.OrderBaseActivity;
import com.zaltenex.newclass.order.makereceipt.MakeReceiptActivity;
import com.zaltenex.newclass.order.receiptdetail.ReceiptDetailActivity;
import com.zaltenex.newclass.order.widget.OrderContactsLayout;
import com.zaltenex.newclass.order.widget.OrderGoodsInfoLayout;
import com.zaltenex.newclass.order.widget.OrderLogisticsInfoLayout;
import com.zaltenex.newclass.order.widget.OrderPriceInfoLayout;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.TextFormatUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.service.RouterNavigator;
import com.lorlanex.android.service.ServiceLocator;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.UmengEventTracker;
import com.umeng.pro.DeliveryListPresenter;
import com.umeng.pro.LoginInterceptor;
import com.umeng.pro.ListCallback;
import com.yy.android.educommon.log.AppLogger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The route declares LoginInterceptor, so any navigation to "/orderDetail" passes through that
 * interceptor before this activity opens. The class is both the view for the order presenter and
 * the list callback for delivery records.
 */
@RouterUri(path = "/orderDetail", interceptors = {LoginInterceptor.class})
public class OrderDetailActivity extends OrderBaseActivity
        implements OrderDetailView, ListCallback<UserBuyDelivery> {
    // Key shared by start and onCreate; the order id only arrives if both use the same key.
    private final static String EXTRA_ORDER_ID = "extra_order_id";

    TextView payStatusText;
    TextView payBalanceText;
    OrderGoodsInfoLayout goodsInfoLayout;
    TextView orderNoText;
    TextView confirmTimeText;
    OrderPriceInfoLayout priceInfoLayout;
    OrderContactsLayout contactsLayout;
    OrderLogisticsInfoLayout logisticsInfoLayout;
    // Container for the group-buy section; hidden in onCreate and shown only for paid orders that
    // carry group-buy info.
    View pintuanInfoView;
    TextView pintuanStateText;
    TextView pintuanDetailText;

    // Created only when orderId is positive. Handlers call it without a null check because the
    // other path finishes the activity.
    private OrderDetailPresenterImpl orderPresenter;
    private DeliveryListPresenter<OrderDetailActivity> pintuanPresenter;
    private long orderId;
    // Null until the user picks an address; set in onActivityResult and read by showDeleteSuccess.
    private UserAddressDetailBean selectedAddress;

    // Goes through the router instead of an explicit intent so the route's interceptor applies.
    // FLAG_ACTIVITY_NEW_TASK lets the caller pass a non-activity context.
    public static void start(Context context, long id) {
        com.sankuai.waimai.router.common.DefaultUriRequest b = new com.sankuai.waimai.router.common.DefaultUriRequest(context, "/orderDetail");
        b.putExtra(EXTRA_ORDER_ID, id);
        b.setIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        b.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 matches the one passed by the modify-address click handler in
        // showOrderDetail.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK && data != null) {
                    // The address list screen returns the chosen address under
                    // "extra_address_detail". It is kept in a field so showDeleteSuccess can
                    // display it once the presenter's deleteOrder call, which receives its id,
                    // succeeds.
                    selectedAddress = (UserAddressDetailBean) data.getSerializableExtra("extra_address_detail");
                    // 选择地址
                    orderPresenter.deleteOrder(ServiceLocator.getAccountService().getToken(), orderId, selectedAddress.id);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_order_detail);

        payStatusText = (TextView) findViewById(R.id.tv_pay_status);
        payBalanceText = (TextView) findViewById(R.id.tv_pay_balance);
        goodsInfoLayout = (OrderGoodsInfoLayout) findViewById(R.id.order_goods_info_layout);
        orderNoText = (TextView) findViewById(R.id.tv_order_no);
        confirmTimeText = (TextView) findViewById(R.id.tv_order_confirm_time);
        priceInfoLayout = (OrderPriceInfoLayout) findViewById(R.id.order_price_info_layout);
        contactsLayout = (OrderContactsLayout) findViewById(R.id.order_contacts_layout);
        logisticsInfoLayout = (OrderLogisticsInfoLayout) findViewById(R.id.order_logistics_info_layout);
        pintuanInfoView = findViewById(R.id.pintuan_info);
        pintuanStateText = (TextView) findViewById(R.id.tv_pintuan_state);
        pintuanDetailText = (TextView) findViewById(R.id.tv_show_pintuan_detail);

        // Sections that depend on loaded data start hidden, so nothing empty shows before the
        // presenters answer.
        pintuanInfoView.setVisibility(View.GONE);
        contactsLayout.hideArrow();
        contactsLayout.setVisibility(View.GONE);

        // A missing extra yields 0, which fails the positive check and closes the screen. The same
        // happens for a negative id.
        orderId = getIntent().getLongExtra(EXTRA_ORDER_ID, 0);
        if (orderId > 0) {
            orderPresenter = new OrderDetailPresenterImpl(ApiManager.getInstance().getServerApi(), this);
            orderPresenter.loadOrderDetail(ServiceLocator.getAccountService().getToken(), orderId);

            // onUpdate registers this activity as the callback before refresh runs, so the results
            // reach onListLoaded.
            pintuanPresenter = new DeliveryListPresenter<>(orderId);
            pintuanPresenter.onUpdate(this);
            pintuanPresenter.refresh();
        } else {
            finish();
        }
    }

    // The cancel flag is checked first, so it wins over any state code. States 0 and 150 are
    // treated as awaiting payment, and every other state as paid. The code after the three
    // branches fills the address, goods, order number, time and prices for every state.
    @Override
    public void showOrderDetail(final OrderDetail order) {
        // 价格信息: 原价、优惠、实付
        if(order.isCancel()){
            priceInfoLayout.getPayBtn().setVisibility(View.GONE);
            priceInfoLayout.getCancelBtn().setVisibility(View.GONE);
            payStatusText.setText("已取消");
            payBalanceText.setVisibility(View.GONE);
        } else if (order.state == 0 || order.state == 150) {
            // 待付款：去支付，或取消订单
            payStatusText.setText("待付款");
            // Example: money 100 and payed 30 give needPay 70, which is shown in the balance text
            // and handed to PayActivity.
            final double needPay = order.money - order.payed;
            payBalanceText.setText("需要支付 " + TextFormatUtils.toIntString(needPay) + "元");
            priceInfoLayout.getPayBtn().setVisibility(View.VISIBLE);

            priceInfoLayout.getPayBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    UmengEventTracker.trackUmengEvent(getApplicationContext(), "My_MyOrderList_OrderDetail_clickPayment");
                    // 去支付
                    if (order.getOrderPintuanInfo() != null) {
                        // A group-buy order can only be paid while its activity info exists and
                        // isValid() holds. Otherwise a toast saying the activity has ended appears
                        // and payment does not open.
                        if (order.getOrderPintuanInfo().getActivityInfo() != null
                                && order.getOrderPintuanInfo().getActivityInfo().isValid()) {
                            PayActivity.start(v.getContext(), order.id, order.buyOrderCode, needPay);
                        } else {
                            ToastUtil.showMessage(v.getContext(), "活动已结束");
                        }
                    } else {
                        PayActivity.start(v.getContext(), order.id, order.buyOrderCode, needPay);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Cancelling is offered only when nothing has been paid, so payed 30 leaves the cancel
            // button hidden.
            if (order.payed == 0) {
                // 尚未支付任何金额时可取消订单
                priceInfoLayout.getCancelBtn().setVisibility(View.VISIBLE);
                priceInfoLayout.getCancelBtn().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        UmengEventTracker.trackUmengEvent(getApplicationContext(), "My_MyOrderList_OrderDetail_clickCancelOrder");

                        // 取消未支付订单
                        orderPresenter.cancelOrder(ServiceLocator.getAccountService().getToken(), order.id);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            priceInfoLayout.setActualPay(order.payed, false);
            priceInfoLayout.setStudyCard(order.studyCardPayed);
            priceInfoLayout.setNeedPay(order.money - order.payed);
        } else {
            payStatusText.setText("已付款");
            // INVISIBLE keeps the text's layout space, unlike the GONE used for cancelled orders.
            payBalanceText.setVisibility(View.INVISIBLE);

            double invoiceMoney = order.getInvoiceMoney();
            // The invoice button appears only when invoice info exists and the invoice amount is
            // at least 10. For 9.99, neither the button nor its listener is set up.
            if (order.invoiceInfo != null && invoiceMoney >= 10) {
                priceInfoLayout.getInvoiceBtn().setVisibility(View.VISIBLE);
                priceInfoLayout.getInvoiceBtn().setTextColor(0xFF333333);
                priceInfoLayout.getInvoiceBtn().setBackgroundResource(R.drawable.order_bg_border_black);
                UserOrderBean.OrderInvoiceInfo invoiceInfo = order.invoiceInfo;

                // The state codes fall into groups that choose the label and style. A state not
                // listed here leaves the button text as it already was.
                switch (invoiceInfo.invoiceState) {
                    case 0:
                        priceInfoLayout.getInvoiceBtn().setText("申请发票");
                        break;

                    case 150:
                    case 300:
                    case 400:
                    case 500:
                        priceInfoLayout.setInvoiceState(invoiceInfo.getStateMsg());
                        priceInfoLayout.getInvoiceBtn().setText("申请发票");
                        break;

                    case 200:
                        priceInfoLayout.getInvoiceBtn().setText(order.invoiceInfo.getStateMsg());
                        break;

                    // States 50 and 100 get a greyed look but stay clickable, opening the invoice
                    // detail screen.
                    case 50:
                    case 100:
                        priceInfoLayout.getInvoiceBtn().setText(order.invoiceInfo.getStateMsg());
                        priceInfoLayout.getInvoiceBtn().setTextColor(0xFF999999);
                        priceInfoLayout.getInvoiceBtn().setBackgroundResource(R.drawable.order_bg_cancel_order);
                        break;

                    // State 600 hides the button, though the listener below is still attached.
                    case 600:
                        priceInfoLayout.setInvoiceState(invoiceInfo.getStateMsg());
                        priceInfoLayout.getInvoiceBtn().setVisibility(View.GONE);
                        break;
                }

                priceInfoLayout.getInvoiceBtn().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The state is read when the button is clicked. States that allow applying
                        // open MakeReceiptActivity, with invoiceMoney passed in two argument
                        // positions. States 50 and 100 open the detail screen with false and 200
                        // with true. Any other state only records the click.
                        switch (order.invoiceInfo.invoiceState) {
                            case 0:
                            case 150:
                            case 300:
                            case 400:
                            case 500:
                                UmengEventTracker.trackUmengEvent(getApplicationContext(), "My_MyOrderList_OrderDetail_clickInvoiceApplication");
                                // 申请发票
                                MakeReceiptActivity.start(v.getContext(), order.id,
                                        order.money, invoiceMoney, order.studyCardPayed, invoiceMoney);
                                break;

                            case 50:
                            case 100:
                                // 查看发票详情
                                ReceiptDetailActivity.start(v.getContext(), order.id, false);
                                break;

                            case 200:
                                // 查看发票详情
                                ReceiptDetailActivity.start(v.getContext(), order.id, true);
                                break;
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

            // Only states 190 and 200 get the study button, which opens the home screen.
            if (order.state == 190 || order.state == 200) {
                // 显示【去学习】按钮
                priceInfoLayout.getStudyBtn().setVisibility(View.VISIBLE);
                priceInfoLayout.getStudyBtn().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        RouterNavigator.openHome(v.getContext(), true);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

            priceInfoLayout.setActualPay(order.payed, true);
            // The group-buy section is filled only in the paid branch; pending orders keep it
            // hidden from onCreate.
            OrderPintuanInfo orderPintuanInfo = order.getOrderPintuanInfo();
            if (orderPintuanInfo != null) {
                pintuanInfoView.setVisibility(View.VISIBLE);
                pintuanStateText.setText(orderPintuanInfo.getMsg());
                pintuanDetailText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        UmengEventTracker.trackUmengEvent(v.getContext(), "MyOrderList_OrderDetail_clickCheckGroup");
                        // Builds the link from a string resource formatted with the server base
                        // URL and the group-buy id.
                        String url = getString(R.string.pintuan_url, getString(R.string.server_base_url),
                                orderPintuanInfo.getId());
                        RouterNavigator.openBrowse(v.getContext(), url);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }

        // 收货人信息
        OrderDetail.AddressBean address = order.address;
        // 非物流 隐藏收货人信息
        if (address == null) {
            // Without an address there are no recipient details to show, so the whole contacts
            // block stays hidden.
            contactsLayout.setVisibility(View.GONE);
        } else {
            contactsLayout.setVisibility(View.VISIBLE);
            contactsLayout.setName(address.name);
            contactsLayout.setAddress(address.getFullAddress());
            contactsLayout.setPhone(address.mobile);
            // canEdit starts false, so a null or empty deliveryList keeps editing hidden. Statuses
            // [0, 0] allow editing, while [0, 2, 0] stop at the second entry with editing off.
            boolean canEdit = false;
            final List<OrderDetail.DeliveryListBean> deliveryList = order.deliveryList;
            if (deliveryList != null && deliveryList.size() > 0) {
                // 如果物流单都是未发货状态，收货人可以修改。如果有一个发货或者完成了，收货人不能修改。
                canEdit = true;
                for (OrderDetail.DeliveryListBean deliveryBean : order.deliveryList) {
                    if (canEdit) {
                        if (deliveryBean.status != 0) {
                            // 有一个发货了就不能修改
                            canEdit = false;
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }

            if (canEdit) {
                contactsLayout.showModify();
                contactsLayout.getModify().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Request code 1 routes the chosen address back to onActivityResult.
                        UserAddressManListActivity.startAddressListForResult(OrderDetailActivity.this, 1);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                contactsLayout.hideModify();
            }
        }

        // 商品名称
        goodsInfoLayout.setGoodsName(order.name);
        goodsInfoLayout.setGiftList(order.giftList);
        // 标签
        List<OrderDetail.BuyOrderDetailListBean> detailList = order.buyOrderDetailList;
        if (detailList != null && detailList.size() > 0) {
            List<String> tagList = new ArrayList<>();
            // Keeps the first three non-empty aliases. For example, aliases "", "A", "B", "", "C",
            // "D" give tags [A, B, C]. Tags are not set at all when the list is null or empty.
            int num = 0;
            for (int i = 0; i < order.buyOrderDetailList.size(); i++) {
                if (num >= 3) {
                    break;
                }
                String alias = order.buyOrderDetailList.get(i).alias;
                if (!TextUtils.isEmpty(alias)) {
                    tagList.add(alias);
                    num++;
                }
            }
            goodsInfoLayout.setTags(tagList);
        }
        // 订单号
        orderNoText.setText(getString(R.string.order_no, order.buyOrderCode));
        // 下单时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // createDate is used as epoch milliseconds by Date(long) and formatted with the device's
        // default locale and time zone.
        confirmTimeText.setText(getString(R.string.order_confirm_time, sdf.format(new Date(order.createDate))));

        // The original price and discount are set for every state, cancelled orders included.
        priceInfoLayout.setOriginalPrice(order.oriMoney);
        priceInfoLayout.setDiscount(order.discMoney);
    }

    @Override
    public void showOrderDetailError(Throwable e) {
        // Logs the error and shows its message. The sections hidden in onCreate stay hidden.
        AppLogger.error(this, e);
        ToastUtil.showMessage(this, e.getMessage());
    }

    @Override
    public void showCancelSuccess() {
        // Gives the same display as the cancelled branch of showOrderDetail without reloading the
        // order.
        priceInfoLayout.getPayBtn().setVisibility(View.GONE);
        priceInfoLayout.getCancelBtn().setVisibility(View.GONE);
        payStatusText.setText("已取消");
        payBalanceText.setVisibility(View.GONE);
        ToastUtil.showMessage(this, "订单已取消");
    }

    /**
     * 取消订单失败
     */
    @Override
    public void showCancelError(Throwable error) {
        AppLogger.error(this, error);
        ToastUtil.showMessage(this, error.getMessage());
    }

    @Override
    public boolean isActive() {
        // Reports the view as active until the activity starts finishing.
        return !isFinishing();
    }

    @Override
    public void showLoading() {
        // Uses a shared progress dialog utility; hideLoading dismisses it.
        ProgressDialogUtils.showProgress(this);
    }

    @Override
    public void hideLoading() {
        ProgressDialogUtils.dismissProgress();
    }

    @Override
    public void showDeleteSuccess() {
        // The null check covers the case where onActivityResult never stored an address.
        if(selectedAddress != null) {
            contactsLayout.setName(selectedAddress.name);
            contactsLayout.setAddress(selectedAddress.getFullAddress());
            contactsLayout.setPhone(selectedAddress.mobile);
        }
    }

    @Override
    public void showDeleteError(Throwable error) {
        // On failure the contacts block keeps showing the previous address.
        AppLogger.error(this, error);
        ToastUtil.showMessage(this, error.getMessage());
    }

    // Delivery-list errors are ignored, so the logistics section keeps its current visibility.
    @Override
    public void onError(Throwable t) {
    }

    @Override
    public void onGetMoreListData(List<UserBuyDelivery> data) {
    }

    @Override
    public void onListLoaded(List<UserBuyDelivery> result) {
        // The logistics section is shown only when there is at least one delivery record; it is
        // bound together with orderId.
        if (result != null && result.size() > 0) {
            logisticsInfoLayout.setVisibility(View.VISIBLE);
            logisticsInfoLayout.bindDeliveries(orderId, result);
        } else {
            logisticsInfoLayout.setVisibility(View.GONE);
        }
    }

    // Does nothing; an empty result is already handled in onListLoaded by hiding the section.
    @Override
    public void onNoData() {
    }

    @Override
    public void onNoMoreData() {
    }

    // Does nothing because onCreate stores the presenter in a field directly.
    @Override
    public void setPresenter(OrderDetailPresenter presenter) {
    }

}
