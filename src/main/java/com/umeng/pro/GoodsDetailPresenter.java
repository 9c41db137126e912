/*
 * Loads the data for a goods detail page and submits free or paid orders, reporting progress and
 * results to a GoodsDetailView. Each public method builds an RxJava 1 chain that does its network
 * work on the IO scheduler, shows the view's loading dialog from the main thread when subscribed,
 * and delivers results on the main thread through view callbacks. getGoodsDetail and
 * getGoodsBasicDetail first fetch the main goods record, then make further blocking calls inside
 * flatMap and merge the results into one GoodsDetailInfoModel. Every subscription is added to the
 * collection returned by view.getSubscriptions(), so the view must be set before any method runs.
 */
package com.umeng.pro;

import android.text.TextUtils;

import com.velrono.data.ApiManager;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.discover.response.GoodsAreaRes;
import com.velrono.data.server.entity.GoodsGroupListBean;
import com.velrono.data.server.goodsdetail.response.GoodsPintuanChildGoodsRes;
import com.velrono.data.server.goodsdetail.response.GoodsPintuanGroupRes;
import com.velrono.data.server.goodsdetail.response.GoodsRelativeRes;
import com.velrono.data.server.response.FreeGoodsOrderBeanRes;
import com.velrono.data.server.response.GoodsEvaluateListRes;
import com.velrono.data.server.response.GoodsGroupDetailRes;
import com.velrono.data.server.response.GoodsGroupMultiSpecificationBeanRes;
import com.zaltenex.newclass.data.adminapi.AdminApiFactory;
import com.zaltenex.newclass.data.adminapi.courseschedule.response.GoodsDetailCourseScheduleRes;
import com.zaltenex.newclass.mall.goodsdetail.entity.GoodsDetailInfoModel;
import com.zaltenex.newclass.utils.AccountUtils;
import com.zaltenex.newclass.utils.FrequencyFormatter;
import com.zaltenex.newclass.utils.PrivateSchoolTaskUtils;
import com.lorlanex.android.platform.server.BaseRes;
import com.yy.android.educommon.log.AppLogger;

import java.io.IOException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Presenter whose only state is the view, so overlapping calls run independently and may each show
 * and dismiss the same loading dialog.
 */
public class GoodsDetailPresenter {

    /**
     * Receives every callback; the two detail loaders check it for null inside their callbacks,
     * while the order methods call it directly.
     */
    private GoodsDetailView view;

    /**
     * The view is stored as given; with a null view every public method throws at
     * view.getSubscriptions().
     */
    public GoodsDetailPresenter(GoodsDetailView view) {
        this.view = view;
    }

    /**
     * Loads the full detail page for goodsId. Success needs only the main goods record;
     * evaluations, related goods, multi-spec children, areas, course schedule and group-buy data
     * are extras whose model fields stay unset when their calls return null. The course-schedule
     * and group-buy calls catch their own exceptions, but an exception from the other direct calls
     * leaves flatMap and reaches onError, which reports failure.
     */
    public void getGoodsDetail(final int goodsId) {
        // Captured by the flatMap function so the follow-up requests use the same API object on
        // the IO thread.
        final IServerApi serverApi = ApiManager.getInstance().getServerApi();
        // The returned Subscription goes into view.getSubscriptions(); whatever the view does with
        // that collection decides when this request is cancelled.
        view.getSubscriptions().add(
                serverApi.getGoodsGroupDetail(goodsId, AccountUtils.getToken())
                        .flatMap(new Func1<GoodsGroupDetailRes, Observable<GoodsDetailInfoModel>>() {
                            @Override
                            public Observable<GoodsDetailInfoModel> call(GoodsGroupDetailRes goodsGroupDetailRes) {
                                // Both start as null so that a caught exception, or skipping the
                                // group-buy branch, leaves the matching model field untouched.
                                GoodsPintuanChildGoodsRes pintuanChildGoodsRes = null;
                                GoodsPintuanGroupRes goodsPintuanGroupRes = null;
                                GoodsDetailCourseScheduleRes courseScheduleRes;
                                // Retrofit's execute() blocks the current IO thread; an
                                // IOException is printed and becomes a null response, and a
                                // non-successful HTTP response also yields a null body, so a
                                // schedule failure only drops the schedule fields instead of
                                // failing the page.
                                try {
                                    courseScheduleRes = AdminApiFactory.getInstance().getAdminApi()
                                            .getCourseScheduleByCourseId(goodsId, 1, 1).execute().body();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    courseScheduleRes = null;
                                }
                                // These calls run one after another on the IO thread with no
                                // try/catch, so any exception they throw aborts the whole load
                                // through onError.
                                GoodsEvaluateListRes evaluateListRes = serverApi.getGoodsEvaluations(goodsId, 0, 6);
                                GoodsDetailInfoModel model = new GoodsDetailInfoModel();
                                GoodsRelativeRes relativeRes = serverApi.getRelativeGoods(AccountUtils.getToken(),
                                        goodsId);
                                GoodsGroupMultiSpecificationBeanRes goodsGroupRes = serverApi.getMultiSpecGoods(
                                        goodsId, AccountUtils.getToken());
                                // The model is filled step by step; the area list is stored as
                                // soon as its response is non-null.
                                GoodsAreaRes goodsAreaRes = serverApi.getGoodsAreaList(goodsId);
                                if (goodsAreaRes != null) {
                                    model.goodsAreaList = goodsAreaRes.getData();
                                }

                                // 拼团优惠商品需额外处理
                                if (goodsGroupDetailRes != null
                                        && goodsGroupDetailRes.data != null
                                        && goodsGroupDetailRes.data.getGoodsActivity() != null) {
                                    // Only goods with an activity attached fetch group-buy data. A
                                    // failure of this request sets pinTuanGoodsListErrorTips, a
                                    // user-facing message the view can show instead of the child
                                    // goods list.
                                    try {
                                        pintuanChildGoodsRes = serverApi.getPintuanChildGoods(AccountUtils.getToken(),
                                                goodsId);
                                    } catch (Exception e) {
                                        AppLogger.error("", e);
                                        model.pinTuanGoodsListErrorTips = "发起拼团商品加载失败，请重新进入页面或者提交意见反馈";
                                    }
                                    if (pintuanChildGoodsRes != null) {
                                        model.mGoodsPintuanInfo = pintuanChildGoodsRes.data;
                                    }

                                    // 获取拼团组队信息
                                    try {
                                        // This call has its own try, so a failed child goods
                                        // request above does not stop the group list from loading;
                                        // a failure here is only logged and sets no tip.
                                        goodsPintuanGroupRes = ApiManager.getInstance().getOrderApi().getPintuanGroupList(goodsId,0,12).execute().body();
                                    } catch (Exception e) {
                                        AppLogger.error("", e);
                                    }
                                    // Left null on failure or on a null body, in which case
                                    // mGoodsPintuanGroupInfo stays unset.
                                    if (goodsPintuanGroupRes != null) {
                                        model.mGoodsPintuanGroupInfo = goodsPintuanGroupRes.getData();
                                    }
                                }

                                // The HTML form is computed here on the IO thread and stored back
                                // into the response's data object, which then becomes
                                // model.goodsDetail; null or empty content leaves contentHtml as
                                // it was.
                                if (goodsGroupDetailRes != null) {
                                    if (!TextUtils.isEmpty(goodsGroupDetailRes.data.content)) {
                                        goodsGroupDetailRes.data.contentHtml = FrequencyFormatter.formatHtml(goodsGroupDetailRes.data.content);
                                    }
                                    model.goodsDetail = goodsGroupDetailRes.data;
                                }
                                if (evaluateListRes != null) {
                                    model.commentListBean = evaluateListRes.data;
                                }
                                if (relativeRes != null) {
                                    GoodsRelativeRes.GoodsRelativeInfo relativeInfo = relativeRes.data;
                                    if (relativeInfo != null) {
                                        model.serviceList = relativeInfo.serviceList;
                                        model.giftList = relativeInfo.giftList;
                                        // Each recommended item gets its second-category display
                                        // name resolved from its secondCategory code before the
                                        // list is stored, so the view receives ready-made names.
                                        for (GoodsGroupListBean bean : relativeInfo.recommendList) {
                                            bean.setSecondCategoryName(
                                                    PrivateSchoolTaskUtils.getCategoryName(bean.secondCategory));
                                        }
                                        model.recommendGoodsList = relativeInfo.recommendList;
                                        model.couponList = relativeInfo.couponList;
                                    }
                                }
                                if (goodsGroupRes != null) {
                                    model.courseChildGoods = goodsGroupRes.data;
                                }
                                // Both schedule fields come from the same data object and are only
                                // ever set together.
                                if (courseScheduleRes != null && courseScheduleRes.getData() != null) {
                                    model.courseScheduleInfo = courseScheduleRes.getData().getCourseSchedule();
                                    model.totalCourseScheduleNum = courseScheduleRes.getData().getCourseScheduleNum();
                                }
                                // just() makes the inner observable emit the finished model once
                                // and then complete, which lets the outer chain reach onCompleted
                                // after onNext.
                                return Observable.just(model);
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            // This doOnSubscribe sits between the two subscribeOn calls, so it
                            // runs on the main thread chosen by the later subscribeOn, while the
                            // earlier subscribeOn(Schedulers.io()) moves the upstream request and
                            // flatMap onto IO; the dialog is therefore shown before the request
                            // starts.
                            @Override
                            public void call() {
                                if (view != null) {
                                    view.showLoadingDialog();
                                }
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<GoodsDetailInfoModel>() {
                            // After a successful emission onCompleted follows onNext, so the
                            // dialog is dismissed after the success or failure callback has run.
                            @Override
                            public void onCompleted() {
                                if (view != null) {
                                    view.dismissLoadingDialog();
                                }
                            }

                            // Errors from the initial detail request or from any unguarded call
                            // inside flatMap end up here and are reported as one generic failure.
                            @Override
                            public void onError(Throwable e) {
                                AppLogger.error("", e);
                                if (view != null) {
                                    view.dismissLoadingDialog();
                                    view.onGetGoodsDetailFailure();
                                }
                            }

                            @Override
                            public void onNext(GoodsDetailInfoModel goodsDetailInfoModel) {
                                if (view != null) {
                                    // A null goodsDetail, meaning the main response was null,
                                    // counts as failure even if other model fields were filled.
                                    if (goodsDetailInfoModel.goodsDetail != null) {
                                        view.onGetGoodsDetailSuccess(goodsDetailInfoModel);
                                    } else {
                                        view.onGetGoodsDetailFailure();
                                    }
                                }
                            }
                        })
        );
    }

    /**
     * Lighter variant of getGoodsDetail for the same goodsId: it fetches only the main record, the
     * multi-spec children and, for goods with an activity, the group-buy data, then reports
     * through the same success and failure callbacks with the same threading.
     */
    public void getGoodsBasicDetail(final int goodsId) {
        final IServerApi serverApi = ApiManager.getInstance().getServerApi();
        view.getSubscriptions().add(
                serverApi.getGoodsGroupDetail(goodsId, AccountUtils.getToken())
                        .flatMap(new Func1<GoodsGroupDetailRes, Observable<GoodsDetailInfoModel>>() {
                            @Override
                            public Observable<GoodsDetailInfoModel> call(GoodsGroupDetailRes goodsGroupDetailRes) {
                                GoodsPintuanChildGoodsRes pintuanChildGoodsRes = null;
                                GoodsPintuanGroupRes goodsPintuanGroupRes = null;
                                // Called before the group-buy branch and without a try, so an
                                // exception here fails the whole load through onError.
                                GoodsGroupMultiSpecificationBeanRes goodsGroupRes = serverApi.getMultiSpecGoods(goodsId, AccountUtils.getToken());
                                GoodsDetailInfoModel model = new GoodsDetailInfoModel();

                                // 拼团优惠商品需额外处理
                                if (goodsGroupDetailRes != null
                                        && goodsGroupDetailRes.data != null
                                        && goodsGroupDetailRes.data.getGoodsActivity() != null) {
                                    try {
                                        pintuanChildGoodsRes = serverApi.getPintuanChildGoods(AccountUtils.getToken(),
                                                goodsId);
                                    } catch (Exception e) {
                                        AppLogger.error("", e);
                                        model.pinTuanGoodsListErrorTips = "发起拼团商品加载失败，请重新进入页面或者提交意见反馈";
                                    }
                                    if (pintuanChildGoodsRes != null) {
                                        model.mGoodsPintuanInfo = pintuanChildGoodsRes.data;
                                    }

                                    // 获取拼团组队信息
                                    try {
                                        goodsPintuanGroupRes = ApiManager.getInstance().getOrderApi().getPintuanGroupList(goodsId,0,12).execute().body();
                                    } catch (Exception e) {
                                        AppLogger.error("", e);
                                    }
                                    if (goodsPintuanGroupRes != null) {
                                        model.mGoodsPintuanGroupInfo = goodsPintuanGroupRes.getData();
                                    }
                                }

                                // Same HTML conversion as in the full load; the rest of the model,
                                // such as evaluations, schedule and related goods, is never set by
                                // this method.
                                if (goodsGroupDetailRes != null) {
                                    if (!TextUtils.isEmpty(goodsGroupDetailRes.data.content)) {
                                        goodsGroupDetailRes.data.contentHtml = FrequencyFormatter.formatHtml(goodsGroupDetailRes.data.content);
                                    }
                                    model.goodsDetail = goodsGroupDetailRes.data;
                                }
                                if (goodsGroupRes != null) {
                                    model.courseChildGoods = goodsGroupRes.data;
                                }
                                return Observable.just(model);
                            }

                        })
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                if (view != null) {
                                    view.showLoadingDialog();
                                }
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<GoodsDetailInfoModel>() {
                            @Override
                            public void onCompleted() {
                                if (view != null) {
                                    view.dismissLoadingDialog();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                AppLogger.error("", e);
                                if (view != null) {
                                    view.dismissLoadingDialog();
                                    view.onGetGoodsDetailFailure();
                                }
                            }

                            @Override
                            public void onNext(GoodsDetailInfoModel goodsDetailInfoModel) {
                                if (view != null) {
                                    if (goodsDetailInfoModel.goodsDetail != null) {
                                        view.onGetGoodsDetailSuccess(goodsDetailInfoModel);
                                    } else {
                                        view.onGetGoodsDetailFailure();
                                    }
                                }
                            }
                        })
        );
    }

    /**
     * Creates an order for free goods, sending goodsId, a fixed client-terminal identifier string,
     * the current token and goodsPayType. Unlike the detail loaders, its callbacks use view
     * without a null check.
     */
    public void createFreeOrder(final String goodsId, int goodsPayType) {
        IServerApi serverApi = ApiManager.getInstance().getServerApi();
        view.getSubscriptions().add(
                serverApi.createFreeGoodsOrder(goodsId, "terminal_app_android", AccountUtils.getToken(), goodsPayType)
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            // Runs on the main thread because of the
                            // subscribeOn(AndroidSchedulers.mainThread()) that follows it.
                            @Override
                            public void call() {
                                view.showLoadingDialog();
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<FreeGoodsOrderBeanRes>() {

                            @Override
                            public void onCompleted() {
                                view.dismissLoadingDialog();
                            }

                            @Override
                            public void onError(Throwable e) {
                                view.dismissLoadingDialog();
                                // A transport error is reported with a null response, so
                                // onCreateFreeOrderFailure must handle null; a rejection from the
                                // server instead passes the real response from onNext.
                                view.onCreateFreeOrderFailure((FreeGoodsOrderBeanRes) null);
                                AppLogger.error(this, e);
                            }

                            @Override
                            public void onNext(FreeGoodsOrderBeanRes freeGoodsOrderBeanRes) {
                                if (freeGoodsOrderBeanRes.isSuccessful()) {
                                    view.onCreateFreeOrderSuccess();
                                } else {
                                    view.onCreateFreeOrderFailure(freeGoodsOrderBeanRes);
                                }
                            }
                        }));
    }

    /**
     * Submits orderId with qrCode through the reportStudyProgress endpoint, passing zero for every
     * remaining numeric argument; on success the same qrCode is handed back to the view.
     */
    public void submitOrderInfo(final String orderId, final String qrCode) {
        IServerApi serverApi = ApiManager.getInstance().getServerApi();
        view.getSubscriptions().add(serverApi
                .reportStudyProgress(orderId, qrCode, 0, 0, 0L)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showLoadingDialog();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseRes>() {

                    @Override
                    public void onCompleted() {
                        view.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissLoadingDialog();
                        view.onSubmitOrderInfoFailure(e);
                    }

                    @Override
                    public void onNext(BaseRes baseRes) {
                        if (baseRes.isSuccessful()) {
                            view.onSubmitOrderInfoSuccess(qrCode);
                        } else {
                            // A response that is not successful is turned into an Exception
                            // carrying mStatus.msg, so the failure callback receives a Throwable
                            // both for network errors and for server rejections.
                            view.onSubmitOrderInfoFailure(
                                    new Exception(baseRes.mStatus.msg)
                            );
                        }
                    }
                }));
    }

    /**
     * Uses the same endpoint as submitOrderInfo but fills in address, payType, couponId and
     * groupId. Failures share onSubmitOrderInfoFailure with submitOrderInfo, while success goes to
     * onSubmitOrderDetailSuccess with the address, coupon and group values passed back.
     */
    public void submitOrderDetail(final String orderId, final String address, final int payType, int couponId, long groupId) {
        IServerApi serverApi = ApiManager.getInstance().getServerApi();
        view.getSubscriptions().add(serverApi
                .reportStudyProgress(orderId, address, payType, couponId, groupId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(() -> view.showLoadingDialog())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseRes>() {

                    @Override
                    public void onCompleted() {
                        view.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.dismissLoadingDialog();
                        view.onSubmitOrderInfoFailure(e);
                    }

                    @Override
                    public void onNext(BaseRes baseRes) {
                        if (baseRes.isSuccessful()) {
                            // couponId and groupId are read inside the anonymous subscriber; this
                            // compiles because neither is reassigned, which makes them effectively
                            // final.
                            view.onSubmitOrderDetailSuccess(address, couponId, groupId);
                        } else {
                            view.onSubmitOrderInfoFailure(
                                    new Exception(baseRes.mStatus.msg)
                            );
                        }
                    }
                }));
    }
}
