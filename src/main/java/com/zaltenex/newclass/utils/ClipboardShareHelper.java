package com.zaltenex.newclass.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.lorlanex.android.liveplatform.LiveActivityProxy;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.entity.ShareInfo;
import com.velrono.data.server.response.ShareInfoRes;
import com.yy.android.educommon.log.AppLogger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Opens what a share command copied to the clipboard points to: the key between two "￥" is
 * looked up on the server and its live lesson entered. The clipboard is cleared once a key is
 * taken, so it is used once.
 */
public class ClipboardShareHelper {
    private static final Pattern SHARE_KEY = Pattern.compile("￥([0-9A-Za-z]+)￥");

    private final Activity activity;
    private final CompositeSubscription subscriptions;
    private final IServerApi serverApi;
    private ShareInfo.ListBean pendingShareInfo;
    private String pendingShareKey;

    public ClipboardShareHelper(Activity activity, CompositeSubscription subscriptions, IServerApi serverApi) {
        this.activity = activity;
        this.subscriptions = subscriptions;
        this.serverApi = serverApi;
    }

    /**
     * True when the clipboard held a share key; the lesson is then looked up and entered.
     */
    public boolean handleClipboardShareKey() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null || !clipboard.hasPrimaryClip() || clipboard.getPrimaryClip().getItemCount() == 0) {
            return false;
        }
        CharSequence text = clipboard.getPrimaryClip().getItemAt(0).getText();
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        Matcher matcher = SHARE_KEY.matcher(text);
        if (!matcher.find()) {
            return false;
        }
        final String shareKey = matcher.group(1);
        clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
        subscriptions.add(serverApi.getShareInfo(shareKey, AccountUtils.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ShareInfoRes>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                    }

                    @Override
                    public void onNext(ShareInfoRes res) {
                        if (res == null || res.data == null || res.data.list == null || res.data.list.isEmpty()) {
                            return;
                        }
                        pendingShareInfo = res.data.list.get(0);
                        pendingShareKey = shareKey;
                        checkAuthority();
                    }
                }));
        return true;
    }

    /**
     * Enters the looked-up lesson; the live entry checks the user's access. Called again after a
     * login the entry asked for.
     */
    public void checkAuthority() {
        if (pendingShareInfo == null || activity.isFinishing()) {
            return;
        }
        LiveActivityProxy.launchWithShareInfo(activity, pendingShareInfo, pendingShareKey);
    }
}
