/*
 * Drives the confirm-order screen. Each public method starts one RxJava request, either through
 * the injected IServerApi or through an API returned by ApiManager, and reports the outcome to the
 * ConfirmOrderView. Requests run on the io scheduler, and results are delivered on the Android
 * main thread, where they are dropped if the view reports it is no longer active. Most responses
 * that arrive but are not successful become ApiException3 errors carrying the server message, so
 * the view gets transport failures and server rejections through the same error method. Two
 * methods chain two requests and keep a single loading indicator open across both.
 */
package com.zaltenex.newclass.order.activity;

import com.velrono.data.ApiManager;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.entity.UserAddressDetailBean;
import com.velrono.data.server.goodsdetail.entity.GoodsPintuanCheckInfo;
import com.velrono.data.server.goodsdetail.response.GoodsPintuanCheckRes;
import com.velrono.data.server.order.ApplyRes;
import com.velrono.data.server.response.AvailableCouponListRes;
import com.velrono.data.server.response.CartGroupInfoRes;
import com.velrono.data.server.response.CartGroupPriceRes;
import com.velrono.data.server.response.CreateOrderRes;
import com.velrono.data.server.response.UserAddressDetailListRes;
import com.zaltenex.newclass.order.CartDetailView;
import com.lorlanex.android.platform.server.BaseRes;
import com.umeng.pro.ApiException3;
import com.umeng.pro.EduApiService;
import com.umeng.pro.MainApiService;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Each public method builds its own independent pipeline and keeps no reference to the resulting
 * subscription. The one exception is createOrderWithCoupon, which registers its subscription with
 * the view.
 */
public class ConfirmOrderPresenterImpl implements ConfirmOrderPresenter {

    /**
     * Source of most requests. The group-buy check, the apply data and the cart-editing calls go
     * through ApiManager instead, and createOrderWithCoupon also takes an EduApiService from this
     * object via getHttpConfig.
     */
    private final IServerApi serverApi;

    /**
     * Receiver of every result; each display call on it is preceded by an isActive check.
     */
    private final ConfirmOrderView view;

    public ConfirmOrderPresenterImpl(IServerApi serverApi, ConfirmOrderView view) {
        this.serverApi = serverApi;
        this.view = view;

        // Runs after both fields are assigned, so a view that calls back into the presenter from
        // setPresenter already finds them set.
        this.view.setPresenter(this);
    }

    /**
     * Fetches the cart group for the given ids and hands its data to showCartGroupInfo; kind is
     * forwarded to the server unchanged.
     */
    public void loadCartGroupInfo(String token, int kind, String ids) {
        // The first subscribeOn decides where the request itself is subscribed (io). The second
        // applies to the doOnSubscribe above it, so showLoading runs on the main thread. observeOn
        // then moves the callbacks to the main thread as well.
        serverApi.getCartGroupInfo(token, kind, ids)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Skips drawing on a detached view; the same check guards every display
                        // call in this class.
                        if (view.isActive()) {
                            view.showLoading();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CartGroupInfoRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.hideLoading();
                            view.showCartGroupInfoError(e);
                        }
                    }

                    @Override
                    public void onNext(CartGroupInfoRes cartGroupInfoRes) {
                        if (view.isActive()) {
                            // Loading is hidden before branching, so it closes on both the success
                            // path and the server-rejection path. onError hides it too, so the
                            // indicator closes however the request ends while the view is active.
                            view.hideLoading();
                            if (cartGroupInfoRes.isSuccessful()) {
                                view.showCartGroupInfo(cartGroupInfoRes.data);
                            } else {
                                // A reply with isSuccessful false still arrives through onNext. It
                                // is wrapped with the server status message so it reaches the same
                                // error method as a network failure.
                                view.showCartGroupInfoError(new ApiException3(cartGroupInfoRes.mStatus.msg));
                            }
                        }
                    }
                });
    }

    /**
     * Same flow as loadCartGroupInfo, but for the price of the selected items. userId and
     * pointCardId are forwarded, and results go to showCartGroupPrice or showCartPriceError.
     */
    public void loadCartGroupPrice(String token, long userId, String ids, String pointCardId) {
        serverApi.getCartGroupPrice(token, userId, ids, pointCardId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (view.isActive()) {
                            view.showLoading();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CartGroupPriceRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.hideLoading();
                            view.showCartPriceError(e);
                        }
                    }

                    @Override
                    public void onNext(CartGroupPriceRes cartGroupPriceRes) {
                        if (view.isActive()) {
                            view.hideLoading();
                            if (cartGroupPriceRes.isSuccessful()) {
                                view.showCartGroupPrice(cartGroupPriceRes.data);
                            } else {
                                view.showCartPriceError(new ApiException3(cartGroupPriceRes.mStatus.msg));
                            }
                        }
                    }
                });
    }

    /**
     * Entry for a plain order. It always shows the loading indicator, unlike the group-buy path,
     * which reuses one already on screen.
     */
    public void createOrder(String token, int goodsId, String couponId, double realPrice,
                            String orderId, long orderExtrasId) {
        createOrderInternal(token, goodsId, couponId, realPrice, orderId, orderExtrasId, true);
    }

    /**
     * 内部创建订单方法，支持控制进度条显示
     * 供拼团逻辑调用时避免显示双重进度条
     */
    private void createOrderInternal(String token, int goodsId, String couponId, double realPrice,
                                      String orderId, long orderExtrasId, final boolean showProgress) {
        serverApi.createOrder(token, goodsId, couponId, realPrice, orderId, orderExtrasId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // With showProgress false nothing is shown here. onNext and onError below
                        // still call hideLoading, which closes the indicator opened by
                        // checkPintuanAndCreateOrder.
                        if (view.isActive() && showProgress) {
                            view.showLoading();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CreateOrderRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.hideLoading();
                            view.showCreateOrderError(e);
                        }
                    }

                    @Override
                    public void onNext(CreateOrderRes createOrderRes) {
                        if (view.isActive()) {
                            view.hideLoading();
                            if (createOrderRes.isSuccessful()) {
                                view.showCreateOrderSuccess(createOrderRes.data);
                            } else {
                                view.showCreateOrderError(new ApiException3(createOrderRes.getMessage()));
                            }
                        }
                    }
                });
    }

    /**
     * 检查拼团是否可用并创建订单
     * @param token 用户token
     * @param goodsId 商品ID
     * @param couponId 优惠券ID
     * @param realPrice 实付金额
     * @param orderId 订单ID
     * @param orderExtrasId 订单附加信息ID
     * @param pintuanId 拼团ID
     */
    public void checkPintuanAndCreateOrder(final String token, final int goodsId, final String couponId,
                                           final double realPrice, final String orderId, final long orderExtrasId,
                                           long pintuanId) {
        final MainApiService mainApi = ApiManager.getInstance().getOrderApi();
        // With no API available the method returns without showing loading or calling any view
        // method, so the screen gets no feedback for this request.
        if (mainApi == null) {
            return;
        }

        // Step one of two: the server is asked whether group-buy pintuanId can go ahead. Only a
        // positive answer leads to creating the order.
        mainApi.insertPintuanFlag(token, pintuanId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (view != null && view.isActive()) {
                            view.showLoading();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GoodsPintuanCheckRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null && view.isActive()) {
                            view.hideLoading();
                            view.showPintuanCheckError(e, null);
                        }
                    }

                    @Override
                    public void onNext(GoodsPintuanCheckRes checkRes) {
                        // Unlike the other callbacks, loading is not hidden up front here, because
                        // the success branch keeps it visible for the order request that follows.
                        if (view != null && view.isActive()) {
                            // A successful response without data is handled like a failed one and
                            // falls through to the final else branch.
                            if (checkRes.isSuccessful() && checkRes.getData() != null) {
                                GoodsPintuanCheckInfo checkInfo = checkRes.getData();
                                // Every branch ends with the indicator closed. The order request
                                // hides it in its own callbacks, and the two error branches hide
                                // it directly.
                                if (checkInfo.isCanTuanAvailable()) {
                                    // 拼团可用，创建订单（不显示进度条，避免双重显示）
                                    createOrderInternal(token, goodsId, couponId, realPrice, orderId, orderExtrasId, false);
                                } else {
                                    // 拼团不可用，隐藏进度条并显示错误
                                    view.hideLoading();
                                    String msg = checkInfo.getMessage();
                                    // checkInfo travels with the error so the view can read the
                                    // reason group-buy is unavailable; the network-error and
                                    // failed-response paths pass null instead.
                                    view.showPintuanCheckError(new ApiException3(msg), checkInfo);
                                }
                            } else {
                                // API调用失败，隐藏进度条并显示错误
                                view.hideLoading();
                                view.showPintuanCheckError(new ApiException3(checkRes.getMessage()), null);
                            }
                        }
                    }
                });
    }

    /**
     * Loads the coupons usable for the given ids and price. No loading indicator is shown or
     * hidden for this request.
     */
    public void loadAvailableCoupons(String token, double price, String ids) {
        // The terminal string is a constant, so every coupon request from this presenter
        // identifies itself the same way.
        serverApi.getAvailableCoupons(token, ids, price, "terminal_app_android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AvailableCouponListRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.showCouponError(e);
                        }
                    }

                    @Override
                    public void onNext(AvailableCouponListRes availableCouponListRes) {
                        if (view.isActive()) {
                            if (availableCouponListRes.isSuccessful()) {
                                view.showCoupons(availableCouponListRes.data);
                            } else {
                                view.showCouponError(new ApiException3(availableCouponListRes.mStatus.msg));
                            }
                        }
                    }
                });
    }

    /**
     * Picks one address to prefill: the first one marked default, otherwise the first in the list.
     */
    public void loadDefaultAddress(String token) {
        serverApi.getUserAddresses(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserAddressDetailListRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.showAddressError(e);
                        }
                    }

                    @Override
                    public void onNext(UserAddressDetailListRes userAddressDetailListRes) {
                        if (view.isActive()) {
                            if (userAddressDetailListRes.isSuccessful()) {
                                // An empty list ends the callback silently: the view gets neither
                                // an address nor an error.
                                if (userAddressDetailListRes.data.isEmpty()) {
                                    return;
                                }
                                UserAddressDetailBean bean = userAddressDetailListRes.data.get(0);
                                // Example: for [A, B(default), C], bean starts as A; A is not
                                // default, so the loop finds B and B is shown. For [A, B, C] with
                                // no default, the loop finds nothing, bean stays A, and A is
                                // shown.
                                if (!bean.isDefault()) {
                                    // 没有默认地址时，选取第一个地址
                                    for (UserAddressDetailBean detailBean : userAddressDetailListRes.data) {
                                        if (detailBean.isDefault()) {
                                            bean = detailBean;
                                            break;
                                        }
                                    }
                                    view.showDefaultAddress(bean);
                                } else {
                                    view.showDefaultAddress(bean);
                                }
                            } else {
                                view.showAddressError(new ApiException3(userAddressDetailListRes.mStatus.msg));
                            }
                        }
                    }
                });
    }

    /**
     * Loads the apply list for one kind and id through the user API from ApiManager. Both values
     * are echoed to showApplyData, and kind to showApplyError, so the view can tell which request
     * answered.
     */
    public void loadApplyData(final int kind, final int id) {
        ApiManager.getInstance().getUserApi().getApply(kind, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ApplyRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null && view.isActive()) {
                            view.showApplyError(e, kind);
                        }
                    }

                    @Override
                    public void onNext(ApplyRes applyRes) {
                        if (view != null && view.isActive()) {
                            if (applyRes.isSuccessful()) {
                                view.showApplyData(kind, id, applyRes.getData().getApplyData());
                            } else {
                                view.showApplyError(new ApiException3(applyRes.getMessage()), kind);
                            }
                        }
                    }
                });
    }

    /**
     * Changes the count of one cart entry through addPairsToCart. id is captured and handed back,
     * in the position argument, together with cartDetailView so the view can update that entry.
     */
    public void updateCartItem(String token, final int id, int count, int type, final CartDetailView cartDetailView) {
        ApiManager.getInstance().getUserApi().addPairsToCart(token, id, count, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.showCartItemError(e, cartDetailView, id);
                        }
                    }

                    @Override
                    public void onNext(BaseRes createOrderRes) {
                        if (view.isActive()) {
                            if (createOrderRes.isSuccessful()) {
                                view.showCartItemChanged(cartDetailView, id);
                            } else {
                                view.showCartItemError(new ApiException3(createOrderRes.getMessage()), cartDetailView, id);
                            }
                        }
                    }
                });
    }

    /**
     * Variant of updateCartItem that also sends the checked state and a next-step flag, encoded
     * for delCartDetail as 4 or 1 and as 1 or 0. nextStep is echoed to both view callbacks so the
     * view can decide what follows the update.
     */
    public void updateCartItemWithFlags(String token, final int id, int count, int type, boolean isChecked, boolean nextStep, final CartDetailView cartDetailView) {
        ApiManager.getInstance().getUserApi().delCartDetail(token, id, count, type, isChecked ? 4 : 1, nextStep ? 1 : 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.showCartItemErrorWithFlag(e, cartDetailView, id, nextStep);
                        }
                    }

                    @Override
                    public void onNext(BaseRes createOrderRes) {
                        if (view.isActive()) {
                            if (createOrderRes.isSuccessful()) {
                                view.showCartItemChangedWithFlag(cartDetailView, id, nextStep);
                            } else {
                                view.showCartItemErrorWithFlag(new ApiException3(createOrderRes.getMessage()), cartDetailView, id, nextStep);
                            }
                        }
                    }
                });
    }

    /**
     * Adds an item through addApplyToCart, forwarding every argument in order. isChecked is sent
     * as 1 or 0, followed by a constant 8.
     */
    public void addGoodsToCart(String token, int appId, int source, int count, String goodsExtra, String orderExtra, String extras, String orderPage, String couponType, String action, String event, int sourceAssistantId, int finishType, int sourceId, boolean isChecked, final CartDetailView cartDetailView) {
        ApiManager.getInstance().getUserApi().addApplyToCart(token, appId, source, count, goodsExtra, orderExtra, extras, orderPage, couponType, action, event, sourceAssistantId, finishType, sourceId, isChecked ? 1 : 0, 8)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            // Here count, not an id, is handed back in the position argument of
                            // the view callbacks.
                            view.showCartItemError(e, cartDetailView, count);
                        }
                    }

                    @Override
                    public void onNext(BaseRes createOrderRes) {
                        if (view.isActive()) {
                            if (createOrderRes.isSuccessful()) {
                                view.showCartItemAdded(cartDetailView, count);
                            } else {
                                view.showCartItemError(new ApiException3(createOrderRes.getMessage()), cartDetailView, count);
                            }
                        }
                    }
                });
    }

    /**
     * 先提交前置请求，成功后再创建订单
     */
    public void createOrderWithCoupon(String token, String goodsIds, int goodCount, int goodsDetailId,
                                       String couponId, double realPrice, String orderId, long orderExtrasId) {
        // Nothing is requested when the view or its CompositeSubscription is missing. Otherwise
        // the subscription is added there, so the view can cancel the whole two-step chain.
        if (view != null && view.getSubscriptions() != null) {
            // reportStudyProgress must report success before any order is created; its response
            // only gates the second step and is not shown to the view.
            view.getSubscriptions().add(serverApi.reportStudyProgress(token, goodsIds, goodCount, goodsDetailId, 0L)
                    // 第一步：前置请求
                    .flatMap(new Func1<BaseRes, Observable<CreateOrderRes>>() {
                        @Override
                        public Observable<CreateOrderRes> call(BaseRes baseRes) {
                            // This runs on the io scheduler, so the synchronous eduApiService.createOrder
                            // call below stays off the main thread.
                            CreateOrderRes createOrderRes = null;
                            Exception exception = null;
                            EduApiService eduApiService = serverApi.getHttpConfig();
                            // If the EduApiService is missing, or the first response is absent or
                            // unsuccessful, no order call is made and createOrderRes stays null.
                            if (eduApiService != null && baseRes != null && baseRes.isSuccessful()) {
                                // 第二步：创建订单
                                try {
                                    createOrderRes = eduApiService.createOrder(token, goodCount, couponId, realPrice, orderId, orderExtrasId);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    exception = e;
                                }
                            }

                            // A thrown exception becomes an error notification and reaches
                            // onError. Every other case, including the null result, is emitted as
                            // a value to onNext.
                            if (exception != null) {
                                return Observable.error(exception);
                            } else {
                                return Observable.just(createOrderRes);
                            }
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            // The main-thread subscribeOn below makes this action run on the UI
                            // thread, while the first request still subscribes on io.
                            if (view != null && view.isActive()) {
                                view.showLoading();
                            }
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<CreateOrderRes>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (view != null && view.isActive()) {
                                view.hideLoading();
                                view.showCreateOrderError(e);
                            }
                        }

                        @Override
                        public void onNext(CreateOrderRes createOrderRes) {
                            if (view != null && view.isActive()) {
                                view.hideLoading();
                                // A null result means step two never ran. There is no server text
                                // to show, so a fixed retry message is reported instead.
                                if (createOrderRes != null) {
                                    if (createOrderRes.isSuccessful()) {
                                        view.showCreateOrderSuccess(createOrderRes.data);
                                    } else {
                                        view.showCreateOrderError(new ApiException3(createOrderRes.getMessage()));
                                    }
                                } else {
                                    view.showCreateOrderError(new Exception("创建订单失败，请重试"));
                                }
                            }
                        }
                    }));
        }
    }
}
