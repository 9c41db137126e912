/*
 * Runs the server requests behind the address list: fetching all addresses, deleting one and
 * marking one as default, each with the current account token. Each request makes the call on the
 * io scheduler, fires its progress callback on the main thread when subscribed and delivers
 * results to the view on the main thread. Subscriptions go into the composite supplied by the
 * view's owner, which therefore controls cancellation. Delete and set-default always pass true to
 * the progress callbacks, while list loads pass false, and only when the caller asks for an
 * indicator.
 */
package com.zaltenex.newclass.address;

import com.velrono.data.ApiManager;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.response.UserAddressDetailListRes;
import com.lorlanex.android.platform.server.BaseRes;
import com.lorlanex.android.service.ServiceLocator;
import com.yy.android.educommon.log.AppLogger;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class UserAddressManPresenterImpl implements UserAddressManPresenter {
    private UserAddressManView view;
    private CompositeSubscription subscriptions;

    public UserAddressManPresenterImpl(UserAddressManView view, CompositeSubscription subscriptions) {
        this.view = view;
        this.subscriptions = subscriptions;
    }

    @Override
    public void deleteAddress(long addressId) {
        IServerApi serverApi = ApiManager.getInstance().getServerApi();
        // The earlier subscribeOn fixes the io thread for the request; the later one only moves
        // the doOnSubscribe action to the main thread, so the progress call touches views on the
        // UI thread.
        subscriptions.add(
                serverApi.deleteUserAddress(addressId, ServiceLocator.getAccountService().getToken())
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                view.showProgress(true);
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<BaseRes>() {
                            @Override
                            public void onNext(BaseRes baseRes) {
                                // An unsuccessful status produces no view callback; the list is
                                // not reloaded, and only the progress is hidden in onCompleted.
                                if (baseRes.isSuccessful()) {
                                    view.onDeleteSuccess();
                                }
                            }

                            @Override
                            public void onCompleted() {
                                view.hideProgress(true);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Failures are logged and the dialog hidden, with no message shown
                                // to the user.
                                AppLogger.error(this, e);
                                view.hideProgress(true);
                            }
                        })
        );
    }

    @Override
    public void loadAddressList(boolean showProgressFully) {
        IServerApi serverApi = ApiManager.getInstance().getServerApi();
        subscriptions.add(
                serverApi.getUserAddresses(ServiceLocator.getAccountService().getToken())
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                // When false, no indicator is shown or hidden, as in the quiet
                                // reload after a delete or a default change.
                                if (showProgressFully) {
                                    view.showProgress(false);
                                }
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<UserAddressDetailListRes>() {
                            @Override
                            public void onNext(UserAddressDetailListRes res) {
                                if (res.isSuccessful()) {
                                    // Passes the data as received, which may be null or empty; the
                                    // view handles both as an empty list.
                                    view.showAddressList(res.data);
                                } else {
                                    // A failure status shows the server message through the view
                                    // instead of the load-error state.
                                    view.showErrorMessage(res.mStatus.msg);
                                }
                            }

                            @Override
                            public void onCompleted() {
                                if (showProgressFully) {
                                    view.hideProgress(false);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                AppLogger.error(this, e);
                                if (showProgressFully) {
                                    view.hideProgress(false);
                                }
                                // Called whether or not an indicator was shown, so even quiet
                                // reloads report network errors.
                                view.showLoadError();
                            }
                        })
        );
    }

    @Override
    public void setDefaultAddress(long addressId) {
        IServerApi serverApi = ApiManager.getInstance().getServerApi();
        subscriptions.add(
                serverApi.setDefaultUserAddress(addressId, ServiceLocator.getAccountService().getToken())
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                view.showProgress(true);
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<BaseRes>() {
                            @Override
                            public void onNext(BaseRes baseRes) {
                                // Both an unsuccessful status and an error end in
                                // onSetDefaultFailed, so the view is told about a failed change
                                // either way.
                                if (baseRes.isSuccessful()) {
                                    view.onSetDefaultSuccess();
                                } else {
                                    view.onSetDefaultFailed();
                                }
                            }

                            @Override
                            public void onCompleted() {
                                // Runs after onNext, so onSetDefaultSuccess starts its reload
                                // while the dialog is still showing.
                                view.hideProgress(true);
                            }

                            @Override
                            public void onError(Throwable e) {
                                AppLogger.error(this, e);
                                view.hideProgress(true);
                                view.onSetDefaultFailed();
                            }
                        })
        );
    }
}
