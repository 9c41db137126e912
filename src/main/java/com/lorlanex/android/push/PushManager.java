/*
 * Holds app-wide push setup in a lazily created singleton. init reads the push URL and the Mi push
 * app id and key from the manifest meta-data, stores the caller's ids and executor, and registers
 * with the Mi push SDK. The register result later reaches createPushClient through MiPushReceiver,
 * which builds a MiPushClient from the stored values. So init must run first, and getPushClient
 * returns null until registration has succeeded. The PushCallback set here is read by the receiver
 * for each incoming message.
 */
package com.lorlanex.android.push;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.CheckResult;
import androidx.annotation.Nullable;

import com.lorlanex.android.push.mi.MiPushClient;
import com.umeng.pro.StatusCallback;
import com.umeng.pro.LogProxy;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;

import java.util.concurrent.ExecutorService;

public class PushManager {
    private static PushManager instance;
    private String productKey;
    private String pushUrl;
    private String appId;
    private String appKey;

    private PushCallback callback;
    private ExecutorService executor;
    /**
     * Null until createPushClient is called with the Mi push way; each such call replaces it with
     * a new client.
     */
    private IPushClient pushClient;

    private PushManager() {}

    /**
     * The lock is taken only while no instance exists, and the second check inside it keeps two
     * racing threads from both creating one.
     */
    public static PushManager getInstance() {
        if (instance == null) {
            synchronized (PushManager.class) {
                if (instance == null) {
                    instance = new PushManager();
                }
            }
        }
        return instance;
    }

    /**
     * 接收推送回调
     */
    public void setCallback(PushCallback callback) {
        this.callback = callback;
    }

    @CheckResult
    @Nullable
    public IPushClient getPushClient() {
        return pushClient;
    }

    public PushCallback getCallback() {
        return callback;
    }

    // 推送初始化
    public void init(Application application, String appId, String key,
                     String productKey, ExecutorService executor) {
        // Stored before the try, so it is kept even when a later step returns early.
        this.productKey = productKey;
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(),
                            PackageManager.GET_META_DATA);
            // A missing meta-data block becomes an empty Bundle, so the lookups below return null
            // and fail the app id check instead of throwing.
            Bundle bundle = info.metaData != null ? info.metaData : new Bundle();
            pushUrl = bundle.getString("push.url");
            // An empty push URL is only logged; init goes on, and a client created later gets that
            // null or empty value as its server URL.
            if (TextUtils.isEmpty(pushUrl)) {
                PushLog.log2("push.url not config!");
            } else {
                PushLog.log2("push.url: " + pushUrl);
            }
            this.appId = appId;
            appKey = key;
            // isHuaweiPush always returns false, so only the else branch runs.
            if (isHuaweiPush()) {
                String registerId = bundle.getString("com.huawei.hms.client.appid");
                if (TextUtils.isEmpty(registerId)) {
                    PushLog.error("config appid first!", new Exception("hw appid not found"));
                    return;
                }
                // 注册到华为推送
                registerHw(application);
            } else {
                String registerId = bundle.getString("mi.push.appid");
                if (TextUtils.isEmpty(registerId)) {
                    PushLog.error("config appid first!", new Exception("mi appid not found"));
                    // Each early return here also skips the SDK logger setup and the executor
                    // assignment at the end of init. A client created afterwards would then have a
                    // null executor, and its queued server calls are skipped.
                    return;
                }
                // The value must contain exactly one '=' and the part after it is used. For
                // example, "a=123" gives ["a", "123"] and app id 123, while "123" or "a=" give one
                // part (split drops the trailing empty string) and are rejected.
                String[] registerKeys = registerId.split("=");
                if (registerKeys.length != 2) {
                    PushLog.error("config appid first!", new Exception("mi appid not found"));
                    return;
                }
                String mAppId = registerKeys[1];
                registerId = bundle.getString("mi.push.appkey");
                if (TextUtils.isEmpty(registerId)) {
                    PushLog.error("config appkey first!", new Exception("mi appkey not found"));
                    return;
                }
                // Same rule as for the app id.
                registerKeys = registerId.split("=");
                if (registerKeys.length != 2) {
                    PushLog.error("config appkey first!", new Exception("mi appkey not found"));
                    return;
                }
                String mAppKey = registerKeys[1];
                // 注册到小米推送
                registerMi(application, mAppId, mAppKey);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Only a missing package is caught, and execution then continues to the logger setup
            // and executor assignment.
            PushLog.error("package not not found", e);
        }
        // Routes the push SDK's status messages into PushLog with the code in brackets: code 3
        // with message "ok" is logged as "[pushsdk][3]: ok".
        LogProxy.logger = new StatusCallback() {
            @Override
            public void onResult(int code, String message) {
                PushLog.log2("[pushsdk][" + code + "]: " + message);
            }
        };
        LogProxy.setLogLevel(2);
        this.executor = executor;
    }

    private void registerMi(Context application, String appId, String appKey) {
        PushLog.log2("register mi push");
        // Sends the SDK's own log lines through PushLog, with lines that carry a throwable going
        // to PushLog.error.
        Logger.setLogger(application, new LoggerInterface() {
            @Override
            public void log(String s, Throwable throwable) {
                PushLog.error(s, throwable);
            }

            @Override
            public void log(String s) {
                PushLog.log2(s);
            }
        });
        // Registration is asynchronous; its outcome arrives later in
        // MiPushReceiver.onReceiveRegisterResult.
        com.xiaomi.mipush.sdk.MiPushClient.registerPush(application, appId, appKey);
    }

    private void registerHw(Application application) {
        PushLog.log2("register hw push");
    }

    public void createPushClient(com.umeng.pro.PushManager.PushWay pushWay, String regId) {
        PushLog.log2("create push client.");
        // Any other push way leaves the current client unchanged.
        if (pushWay == com.umeng.pro.PushManager.PushWay.KPUSH_WAY_MIPUSH) {
            pushClient = new MiPushClient(productKey, appId, appKey, regId, pushWay, executor, pushUrl);
        }
    }

    private static boolean isHuaweiPush() {
        return false;
    }
}
