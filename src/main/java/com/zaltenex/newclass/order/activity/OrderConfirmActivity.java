/*
 * Shows the order-confirmation screen for one cart group and hands off to payment. On create it
 * reads the launch extras and asks the presenter for the group's cart details. The presenter
 * answers through the ConfirmOrderView callbacks, which fill the goods, price, address, proxy-sign
 * and coupon views. Any change of address, coupon or cart item starts a price reload, and its
 * result is drawn through updatePrices. The confirm button runs local checks and then creates the
 * order in one of three ways: directly, through a group-buy join check, or through submitOrder
 * once the group-buy dialog is accepted. addressId, couponCode, cartIds and useBalance are the
 * shared state those price and order requests are built from.
 */
package com.zaltenex.newclass.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velrono.data.ApiManager;
import com.velrono.data.server.entity.CartGroupInfo;
import com.velrono.data.server.entity.CartGroupPrice;
import com.velrono.data.server.entity.UserAddressDetailBean;
import com.velrono.data.server.entity.UserCouponBean;
import com.velrono.data.server.goodsdetail.entity.GoodsPintuanCheckInfo;
import com.velrono.data.server.order.entity.ApplyDataBean;
import com.velrono.data.server.response.AvailableCouponListRes;
import com.velrono.data.server.response.CreateOrderRes;
import com.zaltenex.newclass.address.UserAddressDetailActivity;
import com.zaltenex.newclass.address.UserAddressManListActivity;
import com.zaltenex.newclass.message.EventType;
import com.zaltenex.newclass.message.MessageBuilder;
import com.zaltenex.newclass.order.CartDetailView;
import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.order.base.OrderBaseActivity;
import com.zaltenex.newclass.order.widget.BaseProxySignDealView;
import com.zaltenex.newclass.order.widget.CouponWindow;
import com.zaltenex.newclass.order.widget.OrderAloneProxySignLayout;
import com.zaltenex.newclass.order.widget.OrderContactsLayout;
import com.zaltenex.newclass.order.widget.OrderGoodsInfoLayout;
import com.zaltenex.newclass.order.widget.OrderPackageLayout;
import com.zaltenex.newclass.order.widget.OrderPriceInfoLayout;
import com.zaltenex.newclass.order.widget.ProxyEnrollLayout;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.umeng.pro.NetworkUtils2;
import com.lorlanex.android.platform.utils.TextFormatUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.service.ServiceLocator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import de.greenrobot.event.EventBus;
import com.umeng.pro.UmengEventTracker;
import com.umeng.pro.ApiException3;
import com.yy.android.educommon.log.AppLogger;

import java.util.LinkedHashMap;
import java.util.List;

public class OrderConfirmActivity extends OrderBaseActivity implements ConfirmOrderView {
    private OrderGoodsInfoLayout goodsInfoLayout;
    private OrderPriceInfoLayout priceInfoLayout;
    private OrderContactsLayout contactsLayout;
    private TextView couponText;
    private TextView couponLabel;
    private LoadingDataStatusView loadingView;
    private TextView priceText;
    private TextView confirmButton;
    private TextView addressTipsText;
    private View pintuanInfoLayout;
    private OrderPackageLayout packageLayout;
    private OrderAloneProxySignLayout aloneProxySignLayout;

    /**
     * Read from the launch intent, defaulting to 0; it is sent with every info and order request.
     */
    private int groupId;
    /**
     * -1 when the launch did not supply it; only a value above 0 sends the confirm click through
     * the group-buy join check.
     */
    private long cantuanId;
    private String goodsId;
    private int activityId;
    /**
     * Written only when a price response reports a positive balance; a later response with zero
     * leaves the earlier value here.
     */
    private double useBalance;
    /**
     * 0 means no address has been chosen; both the confirm check and the address click listener
     * test for 0.
     */
    private long addressId;
    /**
     * Last pay price drawn by updatePrices; it is the amount passed to the payment screen on
     * success.
     */
    private double payPrice;
    /**
     * Stays null until a coupon is picked in the coupon window; it is then sent with every later
     * price and order request.
     */
    private String couponCode;
    private CouponWindow couponWindow;
    private boolean isPintuan; //是否是拼团
    /**
     * Filled by showCartGroupInfo; any price request made before that sends null.
     */
    private String cartIds; //购物车id
    private ConfirmOrderPresenterImpl presenter;
    private View.OnClickListener addressClickListener;
    /**
     * Set when the user accepts the group-buy dialog; with isPintuan set, later confirm clicks
     * skip the join check and call submitOrder directly.
     */
    private boolean pintuanConfirmed;
    //配件代报名商品
    private List<CartGroupInfo.CartInfoBean.CartListBean.GoodsBean> aloneProxySignGoods;
    //套餐代报名商品
    private List<CartGroupInfo.CartInfoBean.CartListBean.GoodsBean> goodsPairsList;
    /**
     * Kept so the event handler can redraw the top price without a new request.
     */
    private CartGroupInfo.CartInfoBean cartInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_order_confirm);
        goodsInfoLayout = findViewById(R.id.order_goods_info_layout);
        priceInfoLayout = findViewById(R.id.order_price_info_layout);
        contactsLayout = findViewById(R.id.order_contacts_layout);
        couponText = findViewById(R.id.tv_coupon);
        couponLabel = findViewById(R.id.tv_coupon_label);
        priceText = findViewById(R.id.tv_price);
        confirmButton = findViewById(R.id.btn_confirm);
        addressTipsText = findViewById(R.id.tv_address_tips);
        pintuanInfoLayout = findViewById(R.id.order_pintuan_info_layout);
        packageLayout = findViewById(R.id.order_goods_package_layout);
        aloneProxySignLayout = findViewById(R.id.order_alone_proxy_sign_layout);
        loadingView = findViewById(R.id.loading_layout);
        // Hidden at start; the view only reappears through showDefaultError when the info request
        // fails.
        loadingView.setVisibility(View.GONE);

        contactsLayout.setVisibility(View.GONE);
        // Stays hidden until updateAddressVisibility finds goods that need delivery.
        contactsLayout.hideModify();

        groupId = getIntent().getIntExtra("extra_group_id", 0);
        goodsId = getIntent().getStringExtra("extra_goods_id");
        isPintuan = getIntent().getBooleanExtra("extra_pintuan", false);
        // A plain start() call leaves these extras absent, so isPintuan is false, cantuanId is -1
        // and activityId is -1.
        cantuanId = getIntent().getLongExtra("extra_cantuan_id", -1L);
        activityId = getIntent().getIntExtra("extra_activity_id", -1);

        presenter = new ConfirmOrderPresenterImpl(ApiManager.getInstance().getServerApi(), this);
        // The result comes back through showCartGroupInfo or showCartGroupInfoError; the rest of
        // onCreate runs before either callback.
        presenter.loadCartGroupInfo(ServiceLocator.getAccountService().getToken(), groupId, goodsId);

        // The checks run in order and stop at the first failure. Every early return still reports
        // the click to the analytics helper, so the click is tracked on every path.
        confirmButton.setOnClickListener(v1 -> {
            // 1、检查网络状态
            if (!NetworkUtils2.isNetworkConnected(OrderConfirmActivity.this)) {
                ToastUtil.showMessage2(OrderConfirmActivity.this, "请检查当前网络状态！");
                SensorsDataAutoTrackHelper.trackViewOnClick(v1);
                return;
            }
            // 2、检查订单信息
            if (contactsLayout.getVisibility() == View.VISIBLE && addressId == 0) {
                ToastUtil.showMessage2(v1.getContext(), getString(R.string.message_select_address));
                SensorsDataAutoTrackHelper.trackViewOnClick(v1);
                return;
            }

            // 3、代报名配件商品是否保存
            if (aloneProxySignGoods != null && aloneProxySignGoods.size() > 0 && hasUnsubmittedProxySign(aloneProxySignGoods)) {
                ToastUtil.showMessage2(v1.getContext(), "请保存代报名信息");
                SensorsDataAutoTrackHelper.trackViewOnClick(v1);
                return;
            }

            // 4、如果有套餐并买了但是代报名信息没有保存，提示保存代报名信息
            if (goodsPairsList != null && goodsPairsList.size() > 0 && hasUnsubmittedBoughtProxySign(goodsPairsList)) {
                ToastUtil.showMessage2(v1.getContext(), "请保存代报名信息");
                SensorsDataAutoTrackHelper.trackViewOnClick(v1);
                return;
            }

            UmengEventTracker.trackUmengEvent(v1.getContext(), "OrderConfirm_clickSubmit");
            // Route example: a screen opened with start() has isPintuan false and cantuanId -1, so
            // the click reaches plain createOrder. A group-buy join with cantuanId 42 goes to
            // checkPintuanAndCreateOrder until the dialog sets pintuanConfirmed.
            if (isPintuan && pintuanConfirmed) {
                submitOrder();
            } else {
                if (cantuanId > 0) {
                    //拼团商品点击了参团
                    presenter.checkPintuanAndCreateOrder(ServiceLocator.getAccountService().getToken(), groupId,
                            cartIds, useBalance, couponCode, addressId, cantuanId);
                } else {
                    presenter.createOrder(ServiceLocator.getAccountService().getToken(), groupId, cartIds, useBalance, couponCode, addressId);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v1);
        });

        // Hides the coupon row for group-buy, which matches showCartGroupInfo skipping the coupon
        // load in that case.
        if (isPintuan) {
            pintuanInfoLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.g_coupon).setVisibility(View.GONE);
        } else {
            pintuanInfoLayout.setVisibility(View.GONE);
        }

        // Registered after the views are bound, so the event handler never sees null layouts;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered guard keeps unregister from running on an instance that was never
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * EventBus delivers this by its onEventMainThread naming rule on the main thread. The message
     * is ignored until the first cart info has been cached.
     */
    public void onEventMainThread(MessageBuilder msg) {
        if (msg.type == EventType.REFRESH_ORDER_CONFIRM_TOP_PRICE) {
            if (cartInfo != null && goodsInfoLayout != null) {
                goodsInfoLayout.setGoodsPrice(cartInfo.getGoodsPrice());
            }
        }
    }

    /**
     * Created lazily and shared by both proxy-sign layouts.
     */
    private ProxyEnrollLayout.SaveProxySignMessageListener proxyEnrollListener;

    /**
     * 获取代报名更新回调
     */
    @NonNull
    private ProxyEnrollLayout.SaveProxySignMessageListener getProxyEnrollListener() {
        // Built once, so every setApplyData call hands the layouts the same listener instance.
        if (proxyEnrollListener == null) {
            proxyEnrollListener = new ProxyEnrollLayout.SaveProxySignMessageListener() {
                @Override
                public void onSave(int cartid, int parentGoodsId, int childId, String workNo,
                                   String email, String proName, String unitName, String realName,
                                   int provid, String provName, int groupid, String groupName,
                                   int provctid, boolean providerTabId, CartDetailView cartDetailView) {
                    // Forwards the saved proxy-sign form to the presenter, with the result coming
                    // back through showCartItemAdded or showCartItemError. The presenter takes
                    // provName and groupName before provid and groupid, which differs from the
                    // callback's order.
                    presenter.addGoodsToCart(ServiceLocator.getAccountService().getToken(),
                            cartid,
                            parentGoodsId,
                            childId,
                            workNo,
                            email,
                            proName,
                            unitName,
                            realName,
                            provName,
                            groupName,
                            provid,
                            groupid,
                            provctid,
                            providerTabId,
                            cartDetailView);
                }

                @Override
                public void onLoadFailed(int goodsId, int productNum) {
                    // Reloads the apply data for that goods; the result comes back through
                    // showApplyData or showApplyError and redraws the visible layouts.
                    if (presenter != null)
                        presenter.loadApplyData(goodsId, productNum);
                }
            };
        }
        return proxyEnrollListener;
    }

    /**
     * 检查是否有未保存的代报名信息
     */
    private boolean hasUnsubmittedProxySign(List<CartGroupInfo.CartInfoBean.CartListBean.GoodsBean> aloneProxySignGoods) {
        // Returns true at the first entry flagged with bSignProxyServiceGoods == 1 that is not yet
        // submitted. Null entries are skipped, and a null or empty list gives false.
        boolean hasUnsubmitedProxySignData = false;
        if (aloneProxySignGoods != null && aloneProxySignGoods.size() > 0) {
            for (CartGroupInfo.CartInfoBean.CartListBean.GoodsBean b : aloneProxySignGoods) {
                if (b != null && b.bSignProxyServiceGoods == 1 && !b.isProxySignMessageSubmit) {
                    hasUnsubmitedProxySignData = true;
                    break;
                }
            }
        }
        return hasUnsubmitedProxySignData;
    }

    /**
     * 检查已购买的商品是否有未保存的代报名信息
     */
    private boolean hasUnsubmittedBoughtProxySign(List<CartGroupInfo.CartInfoBean.CartListBean.GoodsBean> goodsPairsList) {
        boolean hasUnsubmitedProxySignData = false;
        if (goodsPairsList != null && goodsPairsList.size() > 0) {
            for (CartGroupInfo.CartInfoBean.CartListBean.GoodsBean b : goodsPairsList) {
                // Same test as above, but only bought package items (isBuy) count, so unselected
                // package goods never block confirmation.
                if (b != null && b.bSignProxyServiceGoods == 1 && b.isBuy() && !b.isProxySignMessageSubmit) {
                    hasUnsubmitedProxySignData = true;
                    break;
                }
            }
        }
        return hasUnsubmitedProxySignData;
    }

    /**
     * A realNum above 0 shows the address area. The listener is created and the default address is
     * loaded only on the first such call, because addressClickListener then stays non-null; later
     * calls only toggle visibility.
     */
    private void updateAddressVisibility(int realNum) {
        if (realNum > 0) {
            contactsLayout.setVisibility(View.VISIBLE);
            addressTipsText.setVisibility(View.VISIBLE);
            if (addressClickListener == null) {
                addressClickListener = new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // With no address, it opens the add screen with request code 2; otherwise
                        // it opens the address list with request code 1. onActivityResult reads a
                        // different extra key for each code.
                        if (addressId == 0L) {
                            UmengEventTracker.trackUmengEvent(getApplicationContext(), "OrderConfirm_clickAddAddress");
                            UserAddressDetailActivity.startForResult(OrderConfirmActivity.this, 2);
                        } else {
                            UmengEventTracker.trackUmengEvent(getApplicationContext(), "OrderConfirm_clickEditAddress");
                            UserAddressManListActivity.startAddressListForResult(OrderConfirmActivity.this, 1);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                };
                contactsLayout.setOnClickListener(addressClickListener);
                presenter.loadDefaultAddress(ServiceLocator.getAccountService().getToken());
            }
        } else {
            // 如果都是电子课程,任何地址都不显示
            addressTipsText.setVisibility(View.GONE);
            contactsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCartGroupInfo(CartGroupInfo info) {
        // Cached first so that a price-refresh event arriving later can use it.
        cartInfo = info.cartInfo;
        loadingView.setVisibility(View.GONE);
        pintuanInfoLayout.setVisibility(isPintuan ? View.VISIBLE : View.GONE);
        goodsInfoLayout.setGoodsName(info.groupInfo.name);
        goodsInfoLayout.setGiftList(info.cartInfo.getGiftList());
        goodsInfoLayout.setTags(info.cartInfo.getTags());
        goodsInfoLayout.setGoodsPrice(info.cartInfo.getGoodsPrice());
        // Also sets payPrice before anything else reads it.
        updatePrices(info.cartInfo.prices, info.freightInfo);
        // Every later price and order request for this screen uses these ids.
        cartIds = info.cartInfo.getCartIds();
        updateAddressVisibility(info.realNun);
        //配件代报名商品
        aloneProxySignGoods = info.cartInfo.getAloneProxySignGoodsList();
        // The alone proxy-sign layout is made visible before its apply data is requested, because
        // refreshProxySignViews only updates visible layouts.
        if (aloneProxySignGoods != null && aloneProxySignGoods.size() > 0) {
            aloneProxySignLayout.setVisibility(View.VISIBLE);
            List<CartGroupInfo.CartInfoBean.CartListBean.CartDetailBean> proxySignCartDetailBeanList = info.cartInfo.getProxySignCartDetailBeanList();
            aloneProxySignLayout.bindPackageGoods(aloneProxySignGoods,
                    proxySignCartDetailBeanList,
                    null,
                    true);

            //加载代报名信息所需报名名称，以及后期获取报名信息保存成功后，所需要的商品id
            LinkedHashMap<Integer, Integer> pairsSignProxyHashmap = info.cartInfo.getAloneSignProxyHashmap();
            // Each key is a goods id and its value a product count; one apply-data request is
            // issued per entry, in the map's insertion order.
            if (pairsSignProxyHashmap != null && pairsSignProxyHashmap.size() > 0) {
                for (Integer integer : pairsSignProxyHashmap.keySet()) {
                    Integer value = pairsSignProxyHashmap.get(integer);
                    presenter.loadApplyData(integer, value);
                }
            }
        } else {
            aloneProxySignLayout.setVisibility(View.GONE);
        }
        //套餐商品
        goodsPairsList = info.cartInfo.getGoodsPairsList();
        if (goodsPairsList != null && goodsPairsList.size() > 0) {
            packageLayout.setVisibility(View.VISIBLE);
            List<CartGroupInfo.CartInfoBean.CartListBean.CartDetailBean> proxySignCartDetailBeanList1 = info.cartInfo.getProxySignCartDetailBeanList();
            // Package goods are bound with a check listener, while the alone layout above gets
            // none; the last argument also differs between the two.
            packageLayout.bindPackageGoods(goodsPairsList,
                    proxySignCartDetailBeanList1,
                    new BaseProxySignDealView.OnPackageGoodsCheckListener() {
                        @Override
                        public void onCheckChanged(final CartDetailView cartDetailView, int cartId,
                                                   int productNum, int productType, boolean onlyProxySignedGood,
                                                   boolean isCancelled, boolean isBuy) {
                            // A cancel goes to updateCartItem and then showCartItemChanged.
                            // Otherwise updateCartItemWithFlags is called, with the second flag
                            // true only when the single proxy-sign good is being bought, and the
                            // answer arrives in showCartItemChangedWithFlag.
                            if (isCancelled) {
                                presenter.updateCartItem(ServiceLocator.getAccountService().getToken(), cartId,
                                        productNum, productType, cartDetailView);
                            } else {
                                if (onlyProxySignedGood && isBuy) {
                                    // 只有一个代报名商品，并且是购买状态
                                    presenter.updateCartItemWithFlags(ServiceLocator.getAccountService().getToken(), cartId, productNum, productType,
                                            false, true, cartDetailView);
                                } else {
                                    presenter.updateCartItemWithFlags(ServiceLocator.getAccountService().getToken(), cartId, productNum, productType,
                                            false, false, cartDetailView);
                                }
                            }
                        }
                    },
                    false);

            //加载代报名信息所需报名名称，以及后期获取报名信息保存成功后，所需要的商品id
            LinkedHashMap<Integer, Integer> pairsSignProxyHashmap = info.cartInfo.getPairsSignProxyHashmap();
            // Same per-entry apply-data loading as for the alone proxy-sign goods, here taken from
            // the package map.
            if (pairsSignProxyHashmap != null && pairsSignProxyHashmap.size() > 0) {
                for (Integer integer : pairsSignProxyHashmap.keySet()) {
                    Integer value = pairsSignProxyHashmap.get(integer);
                    presenter.loadApplyData(integer, value);
                }
            }
        } else {
            packageLayout.setVisibility(View.GONE);
        }
        // 拼团商品不显示优惠券
        if (!isPintuan) {
            // The coupon list is requested once, with the pay price from this info; later price
            // refreshes do not reload it.
            presenter.loadAvailableCoupons(ServiceLocator.getAccountService().getToken(), info.cartInfo.prices.payPrice, info.cartInfo.getGoodsIds());
        }
    }

    /**
     * Draws every price figure from a single response, with freight treated as 0 when no freight
     * info is given.
     */
    private void updatePrices(CartGroupInfo.CartInfoBean.PricesBean prices, @Nullable CartGroupInfo.FreightInfoBean freightInfo) {
        payPrice = prices.payPrice;
        double freight = 0;
        if (freightInfo != null) {
            freight = freightInfo.freightMoney;
        }
        priceInfoLayout.setActualPay(prices.payPrice, true);
        priceInfoLayout.setDiscount(prices.savePrice);
        // Freight is taken out of the original price, so an original of 120 with freight 10 shows
        // 110.
        priceInfoLayout.setOriginalPriceWithLabel("商品原价", prices.getOriginalPrice() - freight);
        // The freight row is shown only when freight info exists; otherwise it is hidden.
        if (freightInfo != null) {
            priceInfoLayout.setFreight(prices.totalWeight, freightInfo.freightMoney);
        } else {
            priceInfoLayout.hideFreight();
        }
        // For "¥99.00", the span on index 0 to 1 draws the currency sign at 15dp and the rest
        // draws at 23dp; the true argument makes the sizes density-independent pixels.
        SpannableString stringBuilder = new SpannableString("¥" + TextFormatUtils.formatPrice(prices.payPrice));
        stringBuilder.setSpan(new AbsoluteSizeSpan(15, true), 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        stringBuilder.setSpan(new AbsoluteSizeSpan(23, true), 1, stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        priceText.setText(stringBuilder);
    }

    @Override
    public void showCartGroupPrice(CartGroupPrice price) {
        updatePrices(price.mPricesBean, price.freightInfo);
        // Running this again after cart changes can reveal the address area if goods needing
        // delivery were added.
        updateAddressVisibility(price.realNun);
        // The coupon text is reused to show the balance deduction. The raw double is concatenated,
        // so 5.0 is shown as "-¥5.0".
        if (price.useBalance > 0) {
            useBalance = price.useBalance;
            couponText.setTextColor(0xFF333333);
            couponText.setText("-¥" + price.useBalance);
        }
    }

    @Override
    public void showCouponError(Throwable e) {
        AppLogger.error(this, e);
    }

    @Override
    public void showCoupons(final AvailableCouponListRes.AvailableCouponListData data) {
        if (data.availableCouponList != null && data.availableCouponList.size() > 0) {
            couponText.setText(R.string.available_coupon);
            // The popup is built on the first click from the lists of the call that set the
            // listener; once couponWindow exists, later clicks only show it again.
            couponLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (couponWindow == null) {
                        couponWindow = new CouponWindow(OrderConfirmActivity.this);
                        couponWindow.setCoupons(data.availableCouponList, data.unavailableCouponList);
                        couponWindow.setOnCouponSelectedListener(new CouponWindow.OnCouponSelectedListener() {
                            @Override
                            public void onCouponSelected(UserCouponBean coupon) {
                                // Stores the picked code, then reprices with the current address
                                // and cart ids.
                                couponCode = coupon.code;
                                presenter.loadCartGroupPrice(ServiceLocator.getAccountService().getToken(), addressId,
                                        couponCode, cartIds);
                            }
                        });
                    }
                    couponWindow.show(findViewById(R.id.root_view));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            couponText.setText(R.string.unavailable_coupon);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored. Request code 1 reads the list's
        // extra and code 2 reads the add screen's extra.
        if (resultCode == RESULT_OK && data != null) {
            // 1：从地址列表选择，2：新增地址
            if (requestCode == 1) {
                fillAddress((UserAddressDetailBean) data.getSerializableExtra("extra_address_detail"));
            } else if (requestCode == 2) {
                fillAddress((UserAddressDetailBean) data.getSerializableExtra("add_user_address_info"));
            }
        }
    }

    /**
     * Expects a non-null bean. It sets addressId before repricing, so the new price includes this
     * address.
     */
    private void fillAddress(UserAddressDetailBean bean) {
        contactsLayout.setPhone(bean.mobile);
        contactsLayout.setName(bean.name);
        contactsLayout.setAddress(bean.getFullAddress());
        addressId = bean.id;
        presenter.loadCartGroupPrice(ServiceLocator.getAccountService().getToken(), addressId, couponCode, cartIds);
    }

    @Override
    public void showDefaultAddress(UserAddressDetailBean bean) {
        // A default address goes through the same path as a user-picked one, which triggers a
        // price reload.
        fillAddress(bean);
    }

    @Override
    public void showApplyData(int goodsId, int productNum, List<ApplyDataBean> data) {
        refreshProxySignViews(goodsId, data);
    }

    @Override
    public void showApplyError(Throwable throwable, int goodsId) {
        AppLogger.error(this, "onGetProxySignDataFailure", throwable);
        // Passing null data lets the layouts draw that goods without an apply list after a failed
        // load.
        refreshProxySignViews(goodsId, null);
    }

    @Override
    public void showCartItemChanged(CartDetailView cartDetailView, int goodsId) {
        // Reprices with the current address, coupon and cart ids, then shows the row's progress
        // indicator.
        presenter.loadCartGroupPrice(ServiceLocator.getAccountService().getToken(), addressId, couponCode, cartIds);
        if (cartDetailView != null) {
            cartDetailView.showProgress();
        }
    }

    @Override
    public void showCartItemAdded(CartDetailView cartDetailView, int goodsId) {
        // Reprices after a saved proxy-sign entry and tells the row it is done.
        presenter.loadCartGroupPrice(ServiceLocator.getAccountService().getToken(), addressId, couponCode, cartIds);
        if (cartDetailView != null) {
            cartDetailView.onDelCartDetailComplete();
        }
    }

    @Override
    public void showCartItemError(Throwable throwable, CartDetailView cartDetailView, int goodsId) {
        AppLogger.error(this, "onAddApplyToCartFailure", throwable);
        // Server-side API errors show their own message; any other failure shows a fixed retry
        // text.
        if (throwable instanceof ApiException3) {
            ToastUtil.showMessage2(this, throwable.getMessage());
        } else {
            ToastUtil.showMessage2(this, "添加代报名配件失败，请重试");
        }
        if (cartDetailView != null) {
            cartDetailView.hideProgress();
        }
    }

    @Override
    public void showCartItemChangedWithFlag(CartDetailView cartDetailView, int goodsId, boolean isBuy) {
        // After repricing, the row is told the buy state it should now show.
        presenter.loadCartGroupPrice(ServiceLocator.getAccountService().getToken(), addressId, couponCode, cartIds);
        if (cartDetailView != null) {
            cartDetailView.setOnDelCartDetailSuccess(isBuy);
        }
    }

    @Override
    public void showCartItemErrorWithFlag(Throwable throwable, CartDetailView cartDetailView, int goodsId, boolean isBuy) {
        AppLogger.error(this, "onDelCartDetailFailure", throwable);
        if (throwable instanceof ApiException3) {
            ToastUtil.showMessage2(this, throwable.getMessage());
        } else {
            ToastUtil.showMessage2(this, "删除配件失败，请重试");
        }
        if (cartDetailView != null) {
            cartDetailView.setOnDelCartDetailFailure(isBuy);
        }
    }

    @Override
    public boolean isActive() {
        // Reports false once the screen is finishing.
        return !isFinishing();
    }

    @Override
    public void showLoading() {
        ProgressDialogUtils.showProgress(this);
    }

    @Override
    public void hideLoading() {
        ProgressDialogUtils.dismissProgress();
    }

    @Override
    public void showCartGroupInfoError(Throwable throwable) {
        AppLogger.error(this, throwable);
        // The retry click repeats the original info request with the same group and goods ids.
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                presenter.loadCartGroupInfo(ServiceLocator.getAccountService().getToken(), groupId, goodsId);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        loadingView.showDefaultError();
        ToastUtil.showMessage2(this, throwable.getMessage());
    }

    @Override
    public void showAddressError(Throwable e) {
        AppLogger.error(this, e);
    }

    @Override
    public void showCartPriceError(Throwable throwable) {
        AppLogger.error(this, throwable);
        ToastUtil.showMessage2(this, throwable.getMessage());
    }

    @Override
    public void showCreateOrderError(Throwable throwable) {
        AppLogger.error(this, throwable);
        if (throwable instanceof ApiException3) {
            ToastUtil.showMessage2(this, throwable.getMessage());
        } else {
            ToastUtil.showMessage2(this, "创建订单失败，请重试");
        }
    }

    @Override
    public void showCreateOrderSuccess(CreateOrderRes.CreateOrderDataBean orderDataBean) {
        // Opens payment with the last drawn payPrice and closes this screen, so back navigation
        // skips the confirmation.
        PayActivity.start(this, orderDataBean.buyOrderId, orderDataBean.buyOrderCode, true, payPrice);
        finish();
    }

    @Override
    public void showPintuanCheckError(Throwable throwable, GoodsPintuanCheckInfo info) {
        String errorInfo;
        String leftText = "取消";
        String rightText = "确定";
        // If the server asks for an error tip, it shows a toast only and no dialog. A kai-xin
        // group shows the server message. Any other case, including null info, shows the fixed
        // "group full" text.
        if (info != null) {
            if (info.isSholdShowErrorTips()) {
                ToastUtil.showMessage2(this, info.getMessage());
                return;
            } else if (info.isKaiXinTuan()) {
                errorInfo = info.getMessage();
            } else {
                errorInfo = "手慢了，当前团人数已满\n您是否要新开一个团";
            }
        } else {
            errorInfo = "手慢了，当前团人数已满\n您是否要新开一个团";
        }
        CommonDialog dialog = new CommonDialog(this);
        dialog.setMessage(errorInfo);
        dialog.setLeftText(leftText);
        // Cancelling closes the screen rather than just the dialog.
        dialog.setLeftListener((dialog1, which) -> finish());
        dialog.setRightText(rightText);
        dialog.setRightListener((dialog12, which) -> {
            // Set before the network check, so even when offline now, a later confirm click goes
            // straight to submitOrder.
            pintuanConfirmed = true;
            if (!NetworkUtils2.isNetworkConnected(OrderConfirmActivity.this)) {
                ToastUtil.showMessage2(OrderConfirmActivity.this, "请检查当前网络状态！");
                return;
            }
            submitOrder();
        });
        dialog.show();
    }

    /**
     * Left empty; the presenter is created in onCreate.
     */
    @Override
    public void setPresenter(ConfirmOrderPresenter presenter) {

    }

    private void submitOrder() {
        if (presenter != null) {
            // Creates the order with the goods and activity ids read at launch, plus the current
            // balance, coupon and address.
            presenter.createOrderWithCoupon(ServiceLocator.getAccountService().getToken(), goodsId, groupId,
                    activityId, cartIds, useBalance, couponCode, addressId);
        }
    }

    /**
     * 更新代报名信息
     */
    private void refreshProxySignViews(int goodsId, List<ApplyDataBean> data) {
        // Only visible layouts receive apply data; the same listener instance goes to both.
        if (packageLayout != null && packageLayout.getVisibility() == View.VISIBLE) {
            packageLayout.setApplyData(goodsId, data, getProxyEnrollListener());
        }

        if (aloneProxySignLayout != null && aloneProxySignLayout.getVisibility() == View.VISIBLE) {
            aloneProxySignLayout.setApplyData(goodsId, data, getProxyEnrollListener());
        }
    }

    /**
     * Starts a normal order; the group-buy extras are left to their defaults.
     */
    public static void start(Context context, int groupId, String goodsId) {
        Intent intent = new Intent(context, OrderConfirmActivity.class);
        intent.putExtra("extra_group_id", groupId);
        intent.putExtra("extra_goods_id", goodsId);
        context.startActivity(intent);
    }

    /**
     * Starts a group-buy order; a cantuanId above 0 marks a join of an existing group.
     */
    public static void startPintuan(Context context, int groupId, String goodsId, int activityId, boolean isPintuan, long cantuanId) {
        Intent intent = new Intent(context, OrderConfirmActivity.class);
        intent.putExtra("extra_group_id", groupId);
        intent.putExtra("extra_goods_id", goodsId);
        intent.putExtra("extra_pintuan", isPintuan);
        intent.putExtra("extra_activity_id", activityId);
        intent.putExtra("extra_cantuan_id", cantuanId);
        context.startActivity(intent);
    }
}
