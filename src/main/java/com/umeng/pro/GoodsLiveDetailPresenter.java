/*
 * Loads live detail for one goods id and delivers it to the view. The request and a recommendation
 * lookup run off the main thread, and the introduce HTML is rewritten before delivery. The loading
 * view is shown on subscription, and showContent runs on both completion and error, so loading
 * ends either way. The subscription joins the shared CompositeSubscription, so unsubscribing it
 * drops any result still in flight.
 */
package com.umeng.pro;

import android.text.TextUtils;

import com.velrono.data.ApiManager;
import com.velrono.data.server.entity.GoodsGroupListBean;
import com.velrono.data.server.liveinfo.entity.GoodsLiveDetailBean;
import com.velrono.data.server.liveinfo.entity.GoodsLiveDetailModel;
import com.velrono.data.server.liveinfo.response.GoodsLiveDetailRes;
import com.velrono.data.server.response.GoodsGroupRes;
import com.zaltenex.newclass.utils.AccountUtils;
import com.zaltenex.newclass.utils.PrivateSchoolTaskUtils;
import com.zaltenex.newclass.utils.StringUtils;
import com.lorlanex.android.platform.utils.HtmlUtils;
import com.yy.android.educommon.log.AppLogger;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GoodsLiveDetailPresenter implements LiveDetailContract {

    /**
     * Supplied by the caller, who controls unsubscribing and so cancelling pending loads.
     */
    private CompositeSubscription subscriptions;

    private LiveDetailContract.LiveDetailView view;

    public GoodsLiveDetailPresenter(CompositeSubscription subscriptions, LiveDetailContract.LiveDetailView liveDetailView) {
        this.subscriptions = subscriptions;
        this.view = liveDetailView;
    }

    /**
     * Each call starts an independent load, and nothing stops earlier requests, so repeated calls
     * can deliver several models in order of arrival.
     */
    @Override
    public void onPosition(int goodsId) {
        subscriptions.add(ApiManager.getInstance().getCommentApi().getGoodsLiveDetail(goodsId, AccountUtils.getToken())
                .flatMap(new Func1<GoodsLiveDetailRes, Observable<GoodsLiveDetailModel>>() {
                    @Override
                    public Observable<GoodsLiveDetailModel> call(GoodsLiveDetailRes liveDetailRes) {
                        GoodsLiveDetailModel liveDetailModel = new GoodsLiveDetailModel();
                        // A failed response or null data still emits an empty model, so onNext
                        // runs with a null mGoodsLiveDetailBean that the view must tolerate.
                        if (liveDetailRes.isSuccessful() && liveDetailRes.data != null){
                            liveDetailModel.mGoodsLiveDetailBean = liveDetailRes.data;
                            // This id drives a second, blocking request that returns its response
                            // directly, so it runs on the same io thread inside flatMap.
                            int secondCategoryId = liveDetailModel.mGoodsLiveDetailBean.secondCategoryId;
                            // load recommended goods of the same second category
                            GoodsGroupRes res = ApiManager.getInstance().getServerApi().getGoodsGroupListBySecondCategoryId(
                                    AccountUtils.getToken(), secondCategoryId, -1, 0, 3);
                            // A null response or null list leaves mRecommendGoodsList unset.
                            if (res != null && res.data != null){
                                for (GoodsGroupListBean item: res.data) {
                                    // Each item's category name is resolved from its
                                    // secondCategory value before the list is handed on.
                                    item.setSecondCategoryName(PrivateSchoolTaskUtils.getCategoryName(item.secondCategory));
                                }
                                liveDetailModel.mRecommendGoodsList = res.data;
                            }
                        }
                        return Observable.just(liveDetailModel);
                    }
                })
                .doOnNext(new Action1<GoodsLiveDetailModel>() {
                    @Override
                    public void call(GoodsLiveDetailModel liveDetailModel) {
                        // Only a non-empty introduce is rewritten. The entity-escaped head and
                        // style block is unescaped together with the formatted HTML, giving a
                        // style rule that stretches images to full width with automatic height.
                        if (liveDetailModel.mGoodsLiveDetailBean != null && !TextUtils.isEmpty(liveDetailModel.mGoodsLiveDetailBean.introduce)) {
                            String htmlStr = HtmlUtils.formatHtml(liveDetailModel.mGoodsLiveDetailBean.introduce);
                            liveDetailModel.mGoodsLiveDetailBean.introduce = StringUtils.unescapeHtml("&lt;head&gt;&lt;style&gt;img{width:100%;height:auto !important;}&lt;/style&gt;&lt;/head&gt;" + htmlStr);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // This runs on the main thread because of the subscribeOn(mainThread)
                        // placed after it. The earlier subscribeOn(io) still moves the request
                        // work upstream onto io.
                        view.showLoadingView();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GoodsLiveDetailModel>() {
                    @Override
                    public void onCompleted() {
                        view.showContent();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged. showContent then ends loading with no detail
                        // delivered.
                        AppLogger.error(this, e);
                        view.showContent();
                    }

                    @Override
                    public void onNext(GoodsLiveDetailModel liveDetailModel) {
                        view.showLiveDetail(liveDetailModel);
                    }
                })
        );
    }

}
