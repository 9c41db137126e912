/*
 * Loads points-mall data for a CourseView2 screen and pushes the results back to it. Each method
 * builds an RxJava 1 chain that runs network work on the io scheduler and delivers results on the
 * Android main thread. Every subscription is added to the view's subscription set, so the view
 * owns cancelling it. loadCourseDetail is the largest path: it fetches the course detail, then
 * synchronously fetches the schedule, reviews and related goods, fills in category names, and
 * merges everything into one IntegrationGoodsDetailInfoModel. The other methods load points, load
 * multi-spec options or submit to the cart, each with one request.
 */
package com.umeng.pro;

import android.text.TextUtils;

import com.velrono.data.ApiManager;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.entity.Category;
import com.velrono.data.server.entity.GoodsGroupDetailBean;
import com.velrono.data.server.entity.GoodsGroupListBean;
import com.velrono.data.server.entity.GoodsGroupProductList;
import com.velrono.data.server.goodsdetail.response.GoodsRelativeRes;
import com.velrono.data.server.integration.entity.IntegrationGoodsMultiSpecBean;
import com.velrono.data.server.integration.entity.UserIntegration;
import com.velrono.data.server.integration.response.IntegrationCourseDetailBeanRes;
import com.velrono.data.server.integration.response.IntegrationGoodsMultiSpecRes;
import com.velrono.data.server.integration.response.IntegrationUserCreditRes;
import com.velrono.data.server.response.GoodsEvaluateListRes;
import com.velrono.data.server.response.GoodsGroupProductListRes;
import com.zaltenex.newclass.discover.base.LoadingView;
import com.zaltenex.newclass.integration.entity.IntegrationGoodsDetailInfoModel;
import com.zaltenex.newclass.storage.DaoManager;
import com.zaltenex.newclass.utils.AccountUtils;
import com.zaltenex.newclass.utils.FrequencyFormatter;
import com.zaltenex.newclass.utils.PrivateSchoolTaskUtils;
import com.lorlanex.android.platform.server.BaseRes;
import com.yy.android.educommon.log.AppLogger;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class IntegrationPresenter2 {

    /**
     * The view is passed in once by the constructor and is called back from main-thread
     * subscribers; loadCourseDetail checks it for null before each call, while the other methods
     * call it directly.
     */
    public CourseView2 view;

    public IntegrationPresenter2(CourseView2 view) {
        this.view = view;
    }

    /**
     * Callbacks the presenter needs. getSubscriptions, showLoadingDialog and dismissLoadingDialog
     * come from LoadingView.
     */
    public interface CourseView2 extends LoadingView {

        void showCredit(UserIntegration integration);

        void showGoodsDetail(IntegrationGoodsDetailInfoModel entity);

        void showNoDetail();

        void showError(String msg);

        void onSubmitSuccess();

        void showMultiSpec(List<IntegrationGoodsMultiSpecBean> specBeans);
    }

    /**
     * 加载积分
     */
    public void loadCredit() {
        IntegrationApi integrationApi = ApiManager.getInstance().getBookApi();
        // Unsuccessful responses and errors are only logged, so the view gets no callback and
        // keeps whatever it showed before.
        view.getSubscriptions().add(integrationApi.getUserCredit(AccountUtils.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<IntegrationUserCreditRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                    }

                    @Override
                    public void onNext(IntegrationUserCreditRes baseData) {
                        if (baseData.isSuccessful()) {
                            view.showCredit(baseData.data);
                        }
                    }
                }));
    }

    public void loadCourseDetail(long goodsGroupId) {
        final IServerApi iServerApi = ApiManager.getInstance().getServerApi();
        final IntegrationApi integrationApi = ApiManager.getInstance().getBookApi();
        // The flatMap body makes three blocking IServerApi calls, so it must stay on the io
        // scheduler. The first subscribeOn(Schedulers.io()) upstream of it decides where the
        // source runs.
        view.getSubscriptions().add(integrationApi.getCourseDetail(AccountUtils.getToken(), goodsGroupId)
                        .flatMap(new Func1<IntegrationCourseDetailBeanRes, Observable<IntegrationGoodsDetailInfoModel>>() {
                    @Override
                    public Observable<IntegrationGoodsDetailInfoModel> call(IntegrationCourseDetailBeanRes detailRes) {
                        IntegrationGoodsDetailInfoModel detailInfoModel = new IntegrationGoodsDetailInfoModel();
                        // The detail is stored even when it is null; onNext later uses a null
                        // integrationGoodsDetail to pick showNoDetail.
                        detailInfoModel.integrationGoodsDetail = detailRes.data;
                        if (detailRes != null && detailRes.data != null) {// 得到商品详情数据
                            GoodsGroupDetailBean goodsGroupDetailBean = detailRes.data.goodsGroup;
                            int goodsId = goodsGroupDetailBean.id;
                            //获取商品日程表
                            GoodsGroupProductListRes goodsGroupProducts = iServerApi.getGoodsGroupProducts(goodsId, AccountUtils.getToken());
                            //获取商品评论信息
                            GoodsEvaluateListRes evaluateListRes = iServerApi.getGoodsEvaluations(goodsId, 0, 6);
                            //获取商品相关信息
                            GoodsRelativeRes goodsRelativeRes = iServerApi.getRelativeGoods(AccountUtils.getToken(), goodsId);

                            // Raw content is converted to HTML only when it is non-empty;
                            // otherwise contentHtml keeps whatever value the bean already had.
                            if(!TextUtils.isEmpty(goodsGroupDetailBean.content)){
                                goodsGroupDetailBean.contentHtml = FrequencyFormatter.toHtml(goodsGroupDetailBean.content);
                            }
                            if (goodsGroupProducts != null) { // 商品日程表信息
                                detailInfoModel.goodsScheduleList = goodsGroupProducts.data;
                                if (null != detailInfoModel.goodsScheduleList && detailInfoModel.goodsScheduleList.size() > 0) {
                                    for (int i = 0; i < detailInfoModel.goodsScheduleList.size(); i++) {
                                        GoodsGroupProductList scheduleBean = detailInfoModel.goodsScheduleList.get(i);
                                        // Category names come from the local DAO by categoryId.
                                        // Schedule rows whose category is not stored locally keep
                                        // their existing categoryName.
                                        Category category = DaoManager.getInstance().getCategoryDao().findCategory(scheduleBean.categoryId);
                                        if (null != category) {
                                            scheduleBean.categoryName = category.name;
                                        }
                                    }
                                }
                            }
                            if (null != evaluateListRes) { // 商品评论信息
                                detailInfoModel.commentListBean = evaluateListRes.data;
                            }
                            // Each related-goods section is copied only when both the response and
                            // its data are non-null, so any missing part leaves that model field
                            // unset, not failing the whole load.
                            if (goodsRelativeRes != null) { // 商品相关信息
                                if (goodsRelativeRes.data != null) {
                                    detailInfoModel.serviceList = goodsRelativeRes.data.serviceList;
                                    detailInfoModel.giftList = goodsRelativeRes.data.giftList;
                                    if (goodsRelativeRes.data.recommendList != null) {
                                        // Recommended goods get their second-category name
                                        // resolved before the list is stored in the model.
                                        for (GoodsGroupListBean goodsGroupListBean : goodsRelativeRes.data.recommendList) {
                                            goodsGroupListBean.setSecondCategoryName(PrivateSchoolTaskUtils.getCategoryName(goodsGroupListBean.secondCategory));
                                        }
                                    }
                                    detailInfoModel.recommendGoodsList = goodsRelativeRes.data.recommendList;
                                    detailInfoModel.couponList = goodsRelativeRes.data.couponList;
                                }
                            }
                        }
                        // The result is always wrapped in a single-item Observable, so one onNext
                        // and then onCompleted follow a success.
                        return Observable.just(detailInfoModel);
                    }
                }).subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (view != null) {
                            view.showLoadingDialog();
                        }
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<IntegrationGoodsDetailInfoModel>() {
                    @Override
                    public void onCompleted() {
                        // Runs after onNext, so the dialog closes only after showGoodsDetail or
                        // showNoDetail has been called.
                        if (view != null) {
                            view.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure, including one from the nested synchronous calls, closes the
                        // dialog and shows the no-detail state instead of partial data.
                        AppLogger.writeThrowableLog("", e);
                        if (view != null) {
                            view.dismissLoadingDialog();
                            view.showNoDetail();
                        }
                    }

                    @Override
                    public void onNext(IntegrationGoodsDetailInfoModel model) {
                        if (view != null) {
                            if (model.integrationGoodsDetail != null) {
                                view.showGoodsDetail(model);
                            } else {
                                view.showNoDetail();
                            }
                        }
                    }
                }));
    }

    public void loadMultiSpec(long id){
        IntegrationApi integrationApi = ApiManager.getInstance().getBookApi();
        // Like loadCredit, this shows no loading state. Failures and unsuccessful responses are
        // logged or ignored without telling the view.
        view.getSubscriptions().add(integrationApi.getGoodsMultiSpec(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<IntegrationGoodsMultiSpecRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                    }

                    @Override
                    public void onNext(IntegrationGoodsMultiSpecRes baseData) {
                        if (baseData.isSuccessful()) {
                            view.showMultiSpec(baseData.data);
                        }
                    }
                }));
    }

    public void submitCart(long id){
        IntegrationApi integrationApi = ApiManager.getInstance().getBookApi();
        // Sends the user token and the given id; the loading dialog is shown through the same
        // doOnSubscribe and main-thread subscribeOn pattern as loadCourseDetail.
        view.getSubscriptions().add(integrationApi.getBaseResByLong(AccountUtils.getToken(), id)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showLoadingDialog();
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseRes>() {
                    @Override
                    public void onCompleted() {
                        view.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        view.dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(BaseRes baseData) {
                        if (baseData.isSuccessful()) {
                            view.onSubmitSuccess();
                        } else {
                            // The error text prefers the status object's msg; if the status is
                            // missing it falls back to getMessage().
                            if (baseData.mStatus != null) {
                                view.showError(baseData.mStatus.msg);
                            } else {
                                view.showError(baseData.getMessage());
                            }
                        }
                    }
                }));
    }
}
