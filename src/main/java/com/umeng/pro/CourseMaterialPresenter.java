/*
 * Fetches a goods' material categories with the account token. The single response becomes one of
 * three view outcomes: an error, no categories, or the category list. Loading is shown when the
 * request is subscribed and hidden as soon as a response or error arrives.
 */
package com.umeng.pro;

import com.velrono.data.ApiManager;
import com.velrono.data.server.material.response.MaterialCategoryListRes;
import com.lorlanex.android.service.ServiceLocator;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Loads the material categories of one goods. Each view call checks that the view is still
 * attached.
 */
public class CourseMaterialPresenter extends BasePresenter<CourseMaterialView> {

    public void loadCategories(int goodsId) {
        // The network call runs on io, the showLoading action runs on the main thread through the
        // second subscribeOn, and results are observed on the main thread.
        getSubscriptions().add(ApiManager.getInstance().getOrderApi().getFileCategoryList(ServiceLocator.getAccountService().getToken(), goodsId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (isViewAttached()) {
                            getView().showLoading();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MaterialCategoryListRes>() {
                    // Nothing to do here, because onNext already hides loading and reports the
                    // outcome.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            getView().hideLoading();
                            getView().onError(e);
                        }
                    }

                    @Override
                    public void onNext(MaterialCategoryListRes res) {
                        if (isViewAttached()) {
                            getView().hideLoading();
                            // A response the server marks unsuccessful becomes an error carrying
                            // the server's message, even if it has data.
                            if (!res.isSuccessful()) {
                                getView().onError(new ApiException3(res.getMessage()));
                            } else if (res.getData() == null) {
                                // No category list at all: the goods has no material.
                                getView().onNoCategories();
                            } else {
                                getView().onCategoriesLoaded(res.getData());
                            }
                        }
                    }
                }));
    }
}
