/*
 * Sends create and update requests for one address to the server and reports the outcome to a
 * view. Each method builds a request with the current account token, runs it on the io scheduler,
 * shows the view's loading indicator when the request is subscribed and delivers results on the
 * main thread. Each subscription is added to the composite passed in by the caller, so
 * unsubscribing that composite cancels pending requests and their view callbacks. A request that
 * ends normally and one that ends with an error both hide the loading indicator.
 */
package com.zaltenex.newclass.address;

import com.velrono.data.ApiManager;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.entity.CreateAddressBean;
import com.velrono.data.server.entity.UserAddressDetailBean;
import com.velrono.data.server.response.CreateAddressRes;
import com.lorlanex.android.platform.server.BaseRes;
import com.lorlanex.android.service.ServiceLocator;
import com.yy.android.educommon.log.AppLogger;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class UserAddressEditPresenterImpl implements UserAddressEditPresenter {

    /**
     * Owned by the caller; each request's subscription is added here, so the caller controls how
     * long it lives.
     */
    private CompositeSubscription subscriptions;
    private UserAddressEditView view;

    public UserAddressEditPresenterImpl(CompositeSubscription subscriptions, UserAddressEditView view) {
        this.subscriptions = subscriptions;
        this.view = view;
    }

    @Override
    public void addAddress(final UserAddressDetailBean addressBean) {
        IServerApi serverApi = ApiManager.getInstance().getServerApi();
        // The first subscribeOn picks the io thread for the network call; the later subscribeOn
        // only decides where the doOnSubscribe action above it runs, which is the main thread, so
        // showLoadingView touches the view on the UI thread.
        subscriptions.add(
                serverApi.createUserAddress(addressBean,
                        ServiceLocator.getAccountService().getToken())
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                view.showLoadingView();
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<CreateAddressRes>() {
                            @Override
                            public void onNext(CreateAddressRes createAddressRes) {
                                if (createAddressRes.isSuccessful()) {
                                    CreateAddressBean bean = createAddressRes.data;
                                    // A missing data body still counts as success; the bean then
                                    // keeps whatever id it already had.
                                    if (bean != null) {
                                        // Writes the server-assigned id into the caller's bean, so
                                        // the object passed to addAddress is the one handed to
                                        // onAddSuccess, now carrying the new id.
                                        addressBean.id = bean.id;
                                    }
                                    view.onAddSuccess(addressBean);
                                } else {
                                    // A response with an unsuccessful status reaches onNext rather
                                    // than onError, so the server's own message is shown; the
                                    // loading indicator is hidden afterwards in onCompleted.
                                    view.onAddFailed(createAddressRes.mStatus.msg);
                                }
                            }

                            @Override
                            public void onCompleted() {
                                view.hideLoading2();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Network or parsing failures arrive here instead of onCompleted,
                                // so loading must be hidden here as well; with no server text
                                // available, a fixed message is reported.
                                AppLogger.error(this, e);
                                view.hideLoading2();
                                view.onAddFailed("添加用户地址失败！");
                            }
                        })
        );
    }

    /**
     * Same flow as addAddress, except the response carries no body to copy back, so success is
     * reported without data.
     */
    @Override
    public void updateAddress(UserAddressDetailBean addressBean) {
        IServerApi serverApi = ApiManager.getInstance().getServerApi();
        subscriptions.add(
                serverApi.updateUserAddress(addressBean,
                        ServiceLocator.getAccountService().getToken())
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                view.showLoadingView();
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<BaseRes>() {
                            @Override
                            public void onNext(BaseRes baseRes) {
                                if (baseRes.isSuccessful()) {
                                    view.onUpdateSuccess();
                                } else {
                                    view.onUpdateFailed(baseRes.mStatus.msg);
                                }
                            }

                            @Override
                            public void onCompleted() {
                                view.hideLoading2();
                            }

                            @Override
                            public void onError(Throwable e) {
                                AppLogger.error(this, e);
                                view.hideLoading2();
                                view.onUpdateFailed("修改用户地址失败！");
                            }
                        })
        );
    }
}
