/*
 * Runs two independent requests through RxObserver: a VIP lookup that reduces the reply to one
 * boolean, and an avatar upload sent as a multipart file part. Each request reports to its own
 * view callbacks.
 */
package com.cs.crazyschool.ui.activity;

import com.cs.crazyschool.api.ApiService;
import com.cs.crazyschool.bean.BaseRes;
import com.cs.crazyschool.storage.RxObserver;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Uploads a new avatar and asks whether the user is a VIP. Replies reach the view only while
 * view.isCancelled() returns true.
 */
public class PersonalPresenter implements AccountSettingContract.AccountSettingPresenter {

    private final ApiService api;
    private final AccountSettingContract.PersonalView view;

    public PersonalPresenter(ApiService api, AccountSettingContract.PersonalView view) {
        this.api = api;
        this.view = view;
        // The presenter registers itself with the view before either request can start.
        view.setPresenter(this);
    }

    public void queryVipFlag(int userId) {
        new RxObserver<BaseRes<Boolean>>(api.isVip(userId)) {
            @Override
            public void onNext(BaseRes<Boolean> res) {
                if (view.isCancelled()) {
                    // The mark shows only for a successful reply whose info is TRUE. A refused
                    // reply, a null info or FALSE all hide it, and only a request failure reaches
                    // showFlagError.
                    view.showFlag(res.isSuccessful() && Boolean.TRUE.equals(res.info));
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view.isCancelled()) {
                    view.showFlagError(e);
                }
            }
        };
    }

    /**
     * Sends the image file as the "headUrl" part; the reply carries the new avatar address.
     */
    public void uploadAvatar(String path) {
        // The file is not checked before the request is built. The upload takes the name from the
        // path's last segment.
        File file = new File(path);
        MultipartBody.Part part = MultipartBody.Part.createFormData("headUrl", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
        new RxObserver<BaseRes<String>>(api.uploadAvatar(part)) {
            @Override
            public void onNext(BaseRes<String> res) {
                if (!view.isCancelled()) {
                    return;
                }
                if (res.isSuccessful()) {
                    // On success, info is the address handed to showAvatar.
                    view.showAvatar(res.info);
                } else {
                    view.showError(new Exception(res.getErrorMsg()));
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view.isCancelled()) {
                    view.showError(e);
                }
            }
        };
    }
}
