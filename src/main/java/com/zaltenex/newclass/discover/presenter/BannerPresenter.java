/*
 * Loads pages of banner entries for one banner position and passes them to a list view. loadData
 * requests a page using the position, the account token, and the inherited loadedCount and
 * pageSize. The request runs on the io scheduler and its results arrive on the main thread. The
 * subscription goes into the inherited subscription set. Each non-empty page is appended to the
 * inherited items list before the view is told whether the page refreshes the list or extends it.
 */
package com.zaltenex.newclass.discover.presenter;

import com.velrono.data.ApiManager;
import com.velrono.data.server.discover.response.DiscoverRecommendActivityRes;
import com.velrono.data.server.study.entity.StudyCenterBannerBean;
import com.zaltenex.newclass.base.ListDataView;
import com.zaltenex.newclass.base.PagedListPresenter;
import com.zaltenex.newclass.utils.AccountUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class BannerPresenter<V extends ListDataView<StudyCenterBannerBean>>
        extends PagedListPresenter<StudyCenterBannerBean, V> {
    /**
     * Set once in the constructor and sent unchanged with every page request.
     */
    private String bannerPosition;

    public BannerPresenter(String bannerPosition) {
        super();
        this.bannerPosition = bannerPosition;
    }

    @Override
    protected void loadData(boolean showLoading, final boolean isRefresh) {
        getSubscriptions().add(ApiManager.getInstance().getPushApi().getRecommendActivities(bannerPosition, AccountUtils.getToken(), "6", loadedCount, pageSize)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // The spinner is shown only when the caller asks for it. The error and
                        // success paths hide it under the same flag, so each show has a matching
                        // hide. Every view call is null-checked because the view may detach before
                        // the reply arrives.
                        if (getView() != null && showLoading) {
                            getView().showLoading();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DiscoverRecommendActivityRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() != null && showLoading) {
                            getView().hideLoading();
                        }
                        if (getView() != null) {
                            getView().onError(e);
                        }
                    }

                    @Override
                    public void onNext(DiscoverRecommendActivityRes res) {
                        if (getView() != null && showLoading) {
                            getView().hideLoading();
                        }

                        // A null reply, null data and an empty list all go to the else branch
                        // below.
                        if (res != null && res.getData() != null && res.getData().size() > 0) {
                            items.addAll(res.getData());
                            if (getView() != null) {
                                if (isRefresh) {
                                    getView().showListData(res.getData());
                                } else {
                                    getView().onGetMoreListData(res.getData());
                                }
                                // A page with fewer than 12 entries is treated as the last one.
                                // For example, a refresh that returns 5 entries shows them and
                                // then signals onNoMoreData.
                                if (res.getData().size() < 12) {
                                    getView().onNoMoreData();
                                }
                            }

                        } else {
                            if (getView() != null) {
                                // An empty reply means the end of the list once 12 or more entries
                                // are held, and an empty list otherwise. With 20 entries held the
                                // view gets onNoMoreData; with 0 it gets onNoData.
                                if (items.size() >= 12) {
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
