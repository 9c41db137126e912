/*
 * Loads one page of material groups for the current account token, using the inherited offset and
 * limit, and reports the result to the attached view. The request is subscribed on the IO
 * scheduler, while the loading indicator and the results are handled on the main thread. The
 * subscription is added to the presenter's subscriptions. Fetched items are appended to dataList,
 * and a page with fewer than 12 items marks the end of the list.
 */
package com.umeng.pro;

import com.velrono.data.ApiManager;
import com.velrono.data.server.material.entity.MaterialGroup;
import com.velrono.data.server.material.response.MaterialGroupListRes;
import com.lorlanex.android.service.ServiceLocator;
import com.yy.android.educommon.log.AppLogger;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class MaterialGroupListPresenter<V extends ListCallback<MaterialGroup>> extends BaseListPresenter<MaterialGroup,V>
        implements StartStopPresenter<V> {

    @Override
    protected void loadData(final boolean showLoading, final boolean isRefresh) {
        getSubscriptions().add(ApiManager.getInstance().getOrderApi().getMaterialGroupList(
                        ServiceLocator.getAccountService().getToken(), offset, limit)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    // doOnSubscribe runs on the scheduler of the subscribeOn(mainThread) that
                    // follows it, so the loading view is touched on the main thread.
                    @Override
                    public void call() {
                        if(showLoading && getView() != null) {
                            getView().showLoadingView();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MaterialGroupListRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error("", e);
                        if(getView() != null) {
                            getView().hideLoadingView();
                            getView().onError(e);
                        }
                    }

                    @Override
                    public void onNext(MaterialGroupListRes res) {
                        if(getView() != null) {
                            getView().hideLoadingView();
                        }

                        if(res != null && res.getData() != null && res.getData().size() > 0) {
                            dataList.addAll(res.getData());
                            if(getView() != null) {
                                if(isRefresh) {
                                    getView().onListLoaded(res.getData());
                                } else {
                                    getView().onGetMoreListData(res.getData());
                                }

                                // A page with fewer than 12 items ends paging. For example, 7
                                // returned items are shown first and then onNoMoreData is called.
                                if(res.getData().size() < 12) {
                                    getView().onNoMoreData();
                                }
                            }
                        } else {
                            if(getView() != null) {
                                // When nothing came back, a list already holding at least 12 items
                                // means the end was reached. Otherwise the list is treated as
                                // empty, so 5 held items gives onNoData.
                                if(dataList.size() >= 12) {
                                    getView().onNoMoreData();
                                } else {
                                    getView().onNoData();
                                }
                            }
                        }
                    }
                })
        );
    }
}
