package com.zaltenex.newclass.discover.util;

import androidx.annotation.NonNull;

import com.velrono.data.ApiManager;
import com.velrono.data.server.response.BooleanRes;
import com.lorlanex.android.service.ServiceLocator;
import com.sankuai.waimai.router.core.UriCallback;
import com.sankuai.waimai.router.core.UriInterceptor;
import com.sankuai.waimai.router.core.UriRequest;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Checks the user's publish permission; failure or a refused answer reports a message through
 * handler and calls callback with -1, a permitted answer calls callback with no argument.
 */
public class PublishPermissionHandler implements UriInterceptor {
    @Override
    public void intercept(@NonNull UriRequest handler, @NonNull UriCallback callback) {
        ApiManager.getInstance().getPushApi().checkPublishPermission(ServiceLocator.getAccountService().getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BooleanRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request errors and refusals both end in -1 but with different messages.
                        handler.setErrorMessage(getLoadFailMessage());
                        callback.onComplete(-1);
                    }

                    @Override
                    public void onNext(BooleanRes res) {
                        if (res.isSuccessful()) {
                            callback.onNext();
                        } else {
                            handler.setErrorMessage(getNoPermissionMessage());
                            callback.onComplete(-1);
                        }
                    }
                });
    }

    /**
     * Subclasses override these two messages to reuse the same check for other actions.
     */
    protected String getLoadFailMessage() {
        return "获取发布权限失败";
    }

    protected String getNoPermissionMessage() {
        return "您还没有发布权限哦";
    }
}
