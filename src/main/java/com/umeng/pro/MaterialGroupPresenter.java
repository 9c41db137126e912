/*
 * Loads one page of common file groups from the order API, using the account token and the
 * presenter's offset and limit, and reports the outcome to the attached view. The API call runs on
 * the io scheduler, the loading indicator is shown on the main thread when the subscription
 * starts, and results arrive on the main thread. A non-empty page is appended to dataList and sent
 * to the view either as a fresh list or as more data, depending on isRefresh. An empty or missing
 * page ends in either onNoMoreData or onNoData.
 */
package com.umeng.pro;

import com.velrono.data.ApiManager;
import com.velrono.data.server.material.entity.MaterialGroupBean;
import com.velrono.data.server.material.response.MaterialGroupBeanListRes;
import com.lorlanex.android.service.ServiceLocator;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class MaterialGroupPresenter<V extends MaterialGroupView> extends BaseListPresenter<MaterialGroupBean, V> implements StartStopPresenter<V> {
    @Override
    protected void loadData(final boolean showLoading, final boolean isRefresh) {
        // In RxJava the second subscribeOn runs the doOnSubscribe action on the main thread, while
        // the earlier one keeps the API call on io. The resulting subscription is added to the
        // presenter's subscriptions.
        getSubscriptions().add(ApiManager.getInstance().getOrderApi().getCommonFileGroupList(ServiceLocator.getAccountService().getToken(), this.offset, this.limit).subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                // getView may return null, so every callback checks it; the indicator is touched
                // only when showLoading was requested.
                if (MaterialGroupPresenter.this.getView() != null && showLoading) {
                    ((MaterialGroupView) MaterialGroupPresenter.this.getView()).showLoadingView();
                }
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<MaterialGroupBeanListRes>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e2) {
                // Hides the indicator before reporting the error, but only if it was shown.
                if (MaterialGroupPresenter.this.getView() != null && showLoading) {
                    ((MaterialGroupView) MaterialGroupPresenter.this.getView()).hideLoadingView();
                }
                if (MaterialGroupPresenter.this.getView() != null) {
                    ((MaterialGroupView) MaterialGroupPresenter.this.getView()).onError(e2);
                }
            }

            @Override
            public void onNext(MaterialGroupBeanListRes materialCourseBeanRes) {
                if (MaterialGroupPresenter.this.getView() != null && showLoading) {
                    ((MaterialGroupView) MaterialGroupPresenter.this.getView()).hideLoadingView();
                }
                if (materialCourseBeanRes != null) {
                    List<MaterialGroupBean> list = materialCourseBeanRes.data;
                    if (list != null && list.size() > 0) {
                        // The page is appended for both refresh and load-more; only the view
                        // callback below differs.
                        MaterialGroupPresenter.this.dataList.addAll(materialCourseBeanRes.data);
                        if (MaterialGroupPresenter.this.getView() != null) {
                            if (isRefresh) {
                                ((MaterialGroupView) MaterialGroupPresenter.this.getView()).onListLoaded(materialCourseBeanRes.data);
                            } else {
                                ((MaterialGroupView) MaterialGroupPresenter.this.getView()).onGetMoreListData(materialCourseBeanRes.data);
                            }
                            // A page with fewer than 12 items, for example 7, also tells the view
                            // there is nothing more to load.
                            if (materialCourseBeanRes.data.size() < 12) {
                                ((MaterialGroupView) MaterialGroupPresenter.this.getView()).onNoMoreData();
                                return;
                            }
                            return;
                        }
                        return;
                    }
                }
                // Reached for a null response or a null or empty list. Example: with 24 items
                // already loaded the view gets onNoMoreData; with 5 it gets onNoData.
                if (MaterialGroupPresenter.this.getView() != null) {
                    if (MaterialGroupPresenter.this.dataList.size() >= 12) {
                        ((MaterialGroupView) MaterialGroupPresenter.this.getView()).onNoMoreData();
                    } else {
                        ((MaterialGroupView) MaterialGroupPresenter.this.getView()).onNoData();
                    }
                }
            }
        }));
    }
}
