/*
 * Presenter that loads the user-info dictionaries, loads one user's info and updates one user-info
 * field through the UserApi from ServiceLocator, reporting to the attached UserInfoView. All three
 * methods build the same RxJava 1 chain: the request subscribes on the io scheduler, the loading
 * indicator is shown on the main thread at subscription, and results arrive on the main thread.
 * Every subscription is added to getSubscriptions(), and every view call is guarded by
 * isViewAttached(), so a result that arrives after the view detaches is dropped. A response that
 * arrives unsuccessful or with null data becomes an ApiException3 with its message and goes to the
 * same error callback as a thrown error.
 */
package com.umeng.pro;

import android.util.Log;

import com.lorlanex.android.account.entity.UserInfoUpdateType;
import com.lorlanex.android.account.response.UserInfoBeanResponse;
import com.lorlanex.android.account.response.UserInfoDicListRes;
import com.lorlanex.android.account.response.UserResponseRes;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class UserInfoPresenter extends BasePresenter<UserInfoView> {

    /***
     * 加载字典
     * @param ids
     * @param displayType
     */
    public void loadDictionaries(final int[] ids, final boolean displayType) {
        final UserApi store = ServiceLocator.getInstance().getStore();
        // In RxJava 1 the subscribeOn nearest the source decides where getUserInfoDicList
        // subscribes, which is io. doOnSubscribe sits below that and above the main-thread
        // subscribeOn, so showLoading runs on the main thread.
        this.getSubscriptions().add(store.getUserInfoDicList(ids)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // With displayType false the load is silent and no loading indicator is
                        // shown.
                        if (displayType && UserInfoPresenter.this.isViewAttached()) { 
                            UserInfoPresenter.this.getView().showLoading();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserInfoDicListRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // If the view is gone by the time the error arrives, nothing is reported.
                        if (UserInfoPresenter.this.isViewAttached()) {
                            if (displayType) {
                                UserInfoPresenter.this.getView().hideLoading();
                            }

                            UserInfoPresenter.this.getView().onUserResponseError(e,displayType);
                        }
                    }

                    @Override
                    public void onNext(UserInfoDicListRes response) {
                        if (UserInfoPresenter.this.isViewAttached()) {
                            if (displayType) {
                                UserInfoPresenter.this.getView().hideLoading();
                            }

                            // Success needs both the success flag and non-null data; otherwise the
                            // server message is wrapped in ApiException3 and sent to the view's
                            // error callback.
                            if (response.isSuccessful() && response.getData() != null) {
                                UserInfoPresenter.this.getView().onUserDicList(response.getData(), displayType);
                            } else {
                                Log.e("TAG", "UserInfoPresenter onNext:" + response.getMessage());
                                    UserInfoPresenter.this.getView().onUserResponseError(
                                        new ApiException3(response.getMessage()), displayType);
                            }
                        }
                    }
                })
        );
    }



    /***
     * 加载用户信息
     * @param id
     * @param sid
     * @param subId
     */
    public void loadUserInfo(final String id, final long sid, final int subId){
        final UserApi store = ServiceLocator.getInstance().getStore();
        // Same chain as loadDictionaries, except the loading indicator is always shown and errors
        // go to onUserInfoError.
        this.getSubscriptions().add(store.getUserInfoBean(id, sid,subId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (UserInfoPresenter.this.isViewAttached()) {
                            UserInfoPresenter.this.getView().showLoading();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserInfoBeanResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (UserInfoPresenter.this.isViewAttached()) {
                            UserInfoPresenter.this.getView().hideLoading();
                            UserInfoPresenter.this.getView().onUserInfoError(e);
                        }
                    }

                    @Override
                    public void onNext(UserInfoBeanResponse response) {
                        if (UserInfoPresenter.this.isViewAttached()) {
                            UserInfoPresenter.this.getView().hideLoading();
                            // data must be non-null as well as successful; otherwise the message
                            // is wrapped in ApiException3.
                            if (response.isSuccessful() && response.data != null) {
                                UserInfoPresenter.this.getView().onUserInfo(response.data);
                            } else {
                                UserInfoPresenter.this.getView().onUserInfoError(
                                        new ApiException3(response.getMessage()));
                            }
                        }
                    }
                }));
    }





    /**
     *用户信息修改
     * @param account
     * @param value
     * @param key
     * @param type
     */
    public void updateUserInfo(final long account, final String value, final String key, final UserInfoUpdateType type){
        final UserApi store = ServiceLocator.getInstance().getStore();
        // Same chain again. key and type are captured so onUserUpdate can tell the view which
        // field changed, while errors go to onLoadError without them.
        this.getSubscriptions().add(store.updateUserInfo(account, value, key, type)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (UserInfoPresenter.this.isViewAttached()) {
                            UserInfoPresenter.this.getView().showLoading();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserResponseRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (UserInfoPresenter.this.isViewAttached()) {
                            UserInfoPresenter.this.getView().hideLoading();
                            UserInfoPresenter.this.getView().onLoadError(e);
                        }
                    }

                    @Override
                    public void onNext(UserResponseRes response) {
                        if (UserInfoPresenter.this.isViewAttached()) {
                            UserInfoPresenter.this.getView().hideLoading();
                            if (response.isSuccessful() && response.data != null) {
                                UserInfoPresenter.this.getView().onUserUpdate(response.data, key, type);
                            } else {
                                UserInfoPresenter.this.getView().onLoadError(
                                        new ApiException3(response.getMessage()));
                            }
                        }
                    }
                }));
    }
}
