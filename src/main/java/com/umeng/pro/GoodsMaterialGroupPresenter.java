/*
 * Requests one page of a goods' material folders with the account token and the presenter's offset
 * and limit. It then reports to the view a first page, a further page, the last page, or an empty
 * result. Fetched folders are appended to the shared dataList, whose size also decides between "no
 * more" and "no data" when a page comes back empty.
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

/**
 * Paged material folders of one goods, optionally of one material category (0 means all). stop()
 * loads the first page again, start() the next one.
 */
public class GoodsMaterialGroupPresenter<V extends ListCallback<MaterialGroupBean>> extends BaseListPresenter<MaterialGroupBean, V> {
    private final int goodsId;
    private final int categoryId;

    public GoodsMaterialGroupPresenter(int goodsId, int categoryId) {
        this.goodsId = goodsId;
        this.categoryId = categoryId;
    }

    @Override
    protected void loadData(final boolean showLoading, final boolean isRefresh) {
        // A category of 0 or below is sent as null, so the request is not narrowed to one
        // category.
        getSubscriptions().add(ApiManager.getInstance().getOrderApi().getFileGroupList(ServiceLocator.getAccountService().getToken(),
                        goodsId, categoryId > 0 ? categoryId : null, offset, limit)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // In RxJava 1 a doOnSubscribe runs on the subscribeOn below it, so the
                        // loading view is shown on the main thread while the request runs on io.
                        if (isViewAttached() && showLoading) {
                            getView().showLoadingView();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MaterialGroupBeanListRes>() {
                    // Nothing to do here, because the loading view is already hidden in onNext or
                    // onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            getView().hideLoadingView();
                            getView().onError(e);
                        }
                    }

                    @Override
                    public void onNext(MaterialGroupBeanListRes res) {
                        // A detached view gets no calls, and the page is not added to dataList
                        // either.
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().hideLoadingView();
                        List<MaterialGroupBean> list = res != null ? res.data : null;
                        if (list != null && list.size() > 0) {
                            dataList.addAll(list);
                            // A refresh delivers the page as a new list, a later load as more
                            // items.
                            if (isRefresh) {
                                getView().onListLoaded(list);
                            } else {
                                getView().onGetMoreListData(list);
                            }
                            // A page shorter than the page size is the last one.
                            if (list.size() < limit) {
                                // Example: with limit 20, a page of 12 is shown and then marked as
                                // the last.
                                getView().onNoMoreData();
                            }
                        } else if (dataList.size() >= limit) {
                            // An empty page after at least a full page has been loaded means the
                            // end; for example, dataList holds 20 with a limit of 20.
                            getView().onNoMoreData();
                        } else {
                            // Fewer than a page loaded and nothing new came back, so the view
                            // shows no data.
                            getView().onNoData();
                        }
                    }
                }));
    }
}
