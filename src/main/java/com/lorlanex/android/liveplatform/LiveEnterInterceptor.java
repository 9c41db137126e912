/*
 * Gates router navigation into a live channel behind a server authority check whenever the
 * request's intent extras carry both share info and a share key. intercept reads those extras and
 * either lets the route continue at once or hands off to checkAuthority. checkAuthority runs the
 * server call off the main thread and passes the result, on the main thread, to showEnterDialog.
 * showEnterDialog picks one of three dialogs, and each button resolves the route by calling
 * callback.onNext to proceed or onComplete(-1) to stop; a failed call stops the route as well.
 */
package com.lorlanex.android.liveplatform;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import androidx.annotation.NonNull;

import com.velrono.data.ApiManager;
import com.velrono.data.server.entity.ShareInfo;
import com.velrono.data.server.response.CheckAuthorityRes;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.lorlanex.android.service.RouterNavigator;
import com.lorlanex.android.service.ServiceLocator;
import com.sankuai.waimai.router.core.UriCallback;
import com.sankuai.waimai.router.core.UriInterceptor;
import com.sankuai.waimai.router.core.UriRequest;
import com.yy.android.educommon.log.AppLogger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 进入直播间拦截器
 */
public class LiveEnterInterceptor implements UriInterceptor {
    /**
     * Overwritten by every request. The buy button reads the key from its own request's extras
     * instead, so a later request cannot change the cookie value of a dialog that is still open.
     */
    private String shareKey;

    @Override
    public void intercept(@NonNull final UriRequest request, @NonNull final UriCallback callback) {
        // Requests without intent extras are not treated as live-enter requests, so routing
        // continues unchanged.
        Bundle bundle = request.getField(Bundle.class, "com.sankuai.waimai.router.activity.intent_extra", null);
        if (bundle == null) {
            callback.onNext();
            return;
        }
        ShareInfo.ListBean shareInfoBean = bundle.getParcelable("extra_share_info_bean");
        shareKey = bundle.getString("extra_share_key", null);
        // Both the share info and a non-empty share key are required; if either is missing the
        // check is skipped and the route proceeds.
        if (shareInfoBean == null || TextUtils.isEmpty(shareKey)) {
            callback.onNext();
            return;
        }

        // The cast assumes the route was started from an Activity; any other Context type throws
        // ClassCastException here.
        checkAuthority((Activity) request.getContext(), shareInfoBean, request, callback);
    }

    /**
     * 请求数据，如果网络错误则取消跳转
     *
     * @param shareInfoMember
     */
    public void checkAuthority(final Activity activity, final ShareInfo.ListBean shareInfoMember,
                               @NonNull final UriRequest request,
                               @NonNull final UriCallback callback) {
        // Authority is checked for the class id with the current account token; subscribing on a
        // new thread keeps the network call off the main thread, and observing on the main thread
        // lets the result build dialogs.
        ApiManager.getInstance()
                .getServerApi()
                .checkAuthority(shareInfoMember.clsId, ServiceLocator.getAccountService().getToken())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CheckAuthorityRes>() {
                    @Override
                    public void onNext(CheckAuthorityRes checkAuthorityRes) {
                        // If the activity started finishing while the call was in flight, no
                        // dialog is shown and the route is cancelled.
                        if (!activity.isFinishing()) {
                            showEnterDialog(activity, request, callback, shareInfoMember, checkAuthorityRes);
                        } else {
                            callback.onComplete(-1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is logged only while the activity is alive, but in every case
                        // the request gets an error message and the route is cancelled.
                        if (!activity.isFinishing()) {
                            AppLogger.error(this, e);
                        }
                        request.setErrorMessage("鉴权异常，无法进入直播");
                        callback.onComplete(-1);
                    }

                    // Nothing to do here, because onNext or onError has already resolved the
                    // callback.
                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * 显示进入频道界面
     *
     * @param checkAuthorityRes
     */
    private void showEnterDialog(final Activity activity, @NonNull final UriRequest request,
                                 @NonNull final UriCallback callback,
                                 final ShareInfo.ListBean shareInfoBean, CheckAuthorityRes checkAuthorityRes) {
        // Authorized users get a yes/no confirmation; others get a purchase notice, which has a
        // buy button only when activity_url is set.
        if (checkAuthorityRes.isAuthority()) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            String content = activity.getString(R.string.message_enter_channel, shareInfoBean.course_name);
            // start_time is compared with System.currentTimeMillis, so it is read as epoch
            // milliseconds; a start time one hour ahead replaces the generic message with one
            // giving the start as "yyyy-MM-dd HH:mm:ss" in the device locale.
            if (System.currentTimeMillis() < shareInfoBean.start_time) {
                content = "该课程将于" + formatter.format(new Date(shareInfoBean.start_time)) + "开始,是否现在进入直播间";
            }

            CommonDialog.Builder builder = new CommonDialog.Builder(activity);
            builder.setTitle(R.string.tips);
            builder.setMessage(content);
            builder.setLeftButton("否", new CommonDialog.ButtonClickListener() {
                @Override
                public void onButtonClick(CommonDialog dialog, int which) {
                    // Declining cancels the route.
                    callback.onComplete(-1);
                }
            });
            builder.setRightButton("是", new CommonDialog.ButtonClickListener() {
                @Override
                public void onButtonClick(CommonDialog dialog, int which) {
                    // Confirming lets the route go on to the live channel.
                    callback.onNext();
                }
            });
            builder.show();
        } else {
            // With no purchase URL there is only an OK button, and it cancels the route.
            if (TextUtils.isEmpty(shareInfoBean.activity_url)) {
                CommonDialog.Builder builder = new CommonDialog.Builder(activity);
                builder.setTitle(R.string.tips);
                builder.setMessage(activity.getString(R.string.message_official_buy_course));
                builder.setRightButton(activity.getString(R.string.ok), new CommonDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(CommonDialog dialog, int witch) {
                        callback.onComplete(-1);
                    }
                });
                builder.show();
            } else {
                CommonDialog.Builder builder = new CommonDialog.Builder(activity);
                builder.setTitle(R.string.tips);
                builder.setMessage(activity.getString(R.string.message_buy_course));
                builder.setRightButton(activity.getString(R.string.buy), new CommonDialog.ButtonClickListener() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onButtonClick(CommonDialog dialog, int witch) {
                        CookieManager cookieManager = CookieManager.getInstance();
                        String[] domains = {"learnhub.example", "classnet.example"};
                        // The key is read again from this request's extras; they are non-null here
                        // because intercept returns early when they are missing.
                        String dialogShareKey = request.getField(Bundle.class, "com.sankuai.waimai.router.activity.intent_extra", null).getString("extra_share_key", null);
                        String shareInfoKeyCookie = "shareInfoKey=" + dialogShareKey + "; Domain=.learnhub.example;";
                        String shareInfoKeyCookie1 = "shareInfoKey=" + dialogShareKey + "; Domain=.classnet.example;";
                        // The share key cookie is written for both domains before the purchase
                        // page opens.
                        cookieManager.setCookie(domains[0], shareInfoKeyCookie);
                        cookieManager.setCookie(domains[1], shareInfoKeyCookie1);
                        // On API 21 and later flush writes the cookies to storage; older versions
                        // need CookieSyncManager.sync instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            cookieManager.flush();
                        } else {
                            CookieSyncManager.getInstance().sync();
                        }
                        RouterNavigator.openBrowse(activity, shareInfoBean.activity_url);
                        // The route is cancelled after the browser opens, so the live channel is
                        // not entered on this path.
                        callback.onComplete(-1);
                    }
                });
                builder.show();
            }
        }
    }
}
