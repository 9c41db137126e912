/*
 * Drives an OfflinePushClient for the operations behind account binding, topic subscription,
 * unbinding and received/clicked reports, each queued as a task on the injected executor. Every
 * task follows the same sequence: call setTag with the server URL up to three times and stop if it
 * never returns 0, then run the operation's own call up to three times, then call getStatus up to
 * three times whether or not that call succeeded. All tasks share one pushClient and one
 * pushConfig built in the constructor. setAccount writes the account into the config, and the
 * other tasks read the config when they run, so they carry whatever account was last set. With no
 * executor, no task is queued.
 */
package com.lorlanex.android.push;

import android.content.Context;

import com.umeng.pro.OfflinePushClient;
import com.umeng.pro.PushConfig;
import com.umeng.pro.PushManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public abstract class BasePushClient implements IPushClient {
    /**
     * 推送服务端地址
     */
    private String serverUrl = "tcp://203.0.113.37@2001";
    /**
     * One instance is shared by every queued task; if the executor runs tasks in parallel, they
     * use it at the same time.
     */
    private PushManager pushClient = new OfflinePushClient();
    /**
     * Holds the identity sent with each call; built once in the constructor and afterwards changed
     * only by setAccount.
     */
    private PushConfig pushConfig;
    private ExecutorService executor;

    /**
     * Maps the arguments into pushConfig: productKey becomes the alias, appId the title, appKey
     * the content, regId the token, and the platform is fixed to Android. subscribe and report
     * later read token, alias and way back out of it.
     */
    public BasePushClient(String productKey, String appId, String appKey, String regId,
                          PushManager.PushWay pushWay, ExecutorService executor, String serverUrl) {
        pushConfig = new PushConfig();
        pushConfig.setAlias(productKey);
        pushConfig.setTitle(appId);
        pushConfig.setWay(pushWay);
        pushConfig.setContent(appKey);
        pushConfig.setPlatform(PushManager.PushPlatform.KPUSH_PLATFORM_ANDROID);
        pushConfig.setToken(regId);

        this.executor = executor;
        this.serverUrl = serverUrl;
    }

    @Override
    public void setAccount(Context ctx, final String cid) {
        // Runs on the caller's thread before the executor check, so the account is stored even
        // when nothing is queued. A cid that is not a decimal long, or null, throws
        // NumberFormatException here and no task is submitted.
        pushConfig.setTimestamp(Long.valueOf(cid).longValue());
        if (executor == null) {
            return;
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                //初始化连接，最多尝试 3 次
                int result = pushClient.setTag(serverUrl, 20);
                PushLog.log2("BasePushClient init result: " + result);
                // The counter starts at 1 because the call above was the first try: with repeated
                // failures the loop runs at i=1 and i=2, for three calls in total.
                int i = 1;
                while (result != 0 && i < 3) {
                    result = pushClient.setTag(serverUrl, 20);
                    PushLog.log2("BasePushClient init result: " + result);
                    i++;
                }
                // Only a failed setTag ends the task early; failures of the later calls are logged
                // and the sequence still continues.
                if (result != 0) {
                    return;
                }
                result = pushClient.sendMessage(pushConfig);
                PushLog.log2("BasePushClient bindContext result: " + result);
                i = 1;
                while (result != 0 && i < 3) {
                    result = pushClient.sendMessage(pushConfig);
                    PushLog.log2("BasePushClient bindContext result: " + result);
                    i++;
                }
                // Runs whether or not sendMessage finally returned 0; its result is only logged.
                result = pushClient.getStatus();
                PushLog.log2("BasePushClient destroy result: " + result);
                i = 1;
                while (result != 0 && i < 3) {
                    result = pushClient.getStatus();
                    PushLog.log2("BasePushClient destroy result: " + result);
                    i++;
                }
            }
        });
    }

    @Override
    public void subscribe(Context ctx, final String subscribe) {
        if (executor == null) {
            return;
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                //初始化连接，最多尝试 3 次
                int result = pushClient.setTag(serverUrl, 20);
                PushLog.log2("BasePushClient init result: " + result);
                int i = 1;
                while (result != 0 && i < 3) {
                    result = pushClient.setTag(serverUrl, 20);
                    PushLog.log2("BasePushClient init result: " + result);
                    i++;
                }
                if (result != 0) {
                    return;
                }
                // The topic goes out as a one-element array with the token, the account stored by
                // setAccount and the alias. These are read when the task runs, not when subscribe
                // is called.
                String[] alias = new String[1];
                alias[0] = subscribe;
                result = pushClient.sendPushToAll(pushConfig.getToken(), pushConfig.getTimestamp(),
                        pushConfig.getAlias(), alias);
                PushLog.log2("BasePushClient subscribe result: " + result);
                i = 1;
                while (result != 0 && i < 3) {
                    result = pushClient.sendPushToAll(pushConfig.getToken(), pushConfig.getTimestamp(),
                            pushConfig.getAlias(), alias);
                    PushLog.log2("BasePushClient subscribe result: " + result);
                    i++;
                }
                result = pushClient.getStatus();
                PushLog.log2("BasePushClient destroy result: " + result);
                i = 1;
                while (result != 0 && i < 3) {
                    result = pushClient.getStatus();
                    PushLog.log2("BasePushClient destroy result: " + result);
                    i++;
                }
            }
        });
    }

    @Override
    public void reportReceived(String pushId) {
        // 2 selects the msg_received key in report; any type other than 1 gives the same result.
        report(2, pushId);
    }

    @Override
    public void unbind(Context ctx) {
        if (executor == null) {
            return;
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                //初始化连接，最多尝试 3 次
                int result = pushClient.setTag(serverUrl, 20);
                PushLog.log2("BasePushClient init result: " + result);
                int i = 1;
                while (result != 0 && i < 3) {
                    result = pushClient.setTag(serverUrl, 20);
                    PushLog.log2("BasePushClient init result: " + result);
                    i++;
                }
                if (result != 0) {
                    return;
                }
                // Sends the same config that setAccount sent, including the account it last
                // stored.
                result = pushClient.cancelMessage(pushConfig);
                PushLog.log2("BasePushClient unbindContext result: " + result);
                i = 1;
                while (result != 0 && i < 3) {
                    result = pushClient.cancelMessage(pushConfig);
                    PushLog.log2("BasePushClient unbindContext result: " + result);
                    i++;
                }
                result = pushClient.getStatus();
                PushLog.log2("BasePushClient destroy result: " + result);
                i = 1;
                while (result != 0 && i < 3) {
                    result = pushClient.getStatus();
                    PushLog.log2("BasePushClient destroy result: " + result);
                    i++;
                }
            }
        });
    }

    /**
     * @param type 1 为点击上报，其他为送达上报
     */
    private void report(@ReportType final int type, final String pushId) {
        if (executor == null) {
            return;
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                //初始化连接，最多尝试 3 次
                int result = pushClient.setTag(serverUrl, 20);
                PushLog.log2("BasePushClient init result: " + result);
                int i = 1;
                while (result != 0 && i < 3) {
                    result = pushClient.setTag(serverUrl, 20);
                    PushLog.log2("BasePushClient init result: " + result);
                    i++;
                }
                if (result != 0) {
                    return;
                }
                // Holds exactly one entry: the key marks the report kind and the value is the id.
                // For example, report(1, "42") sends {msg_clicked=42} and report(2, "42") sends
                // {msg_received=42}.
                Map<String, String> extra = new HashMap<String, String>(1);
                if (type == 1) {
                    extra.put("msg_clicked", pushId);
                } else {
                    extra.put("msg_received", pushId);
                }
                // Unlike subscribe, this call also passes the push way from the config.
                result = pushClient.sendPush(pushConfig.getToken(), pushConfig.getTimestamp(),
                        pushConfig.getAlias(), pushConfig.getWay(), extra);
                PushLog.log2("BasePushClient report result: " + result);
                i = 1;
                while (result != 0 && i < 3) {
                    result = pushClient.sendPush(pushConfig.getToken(), pushConfig.getTimestamp(),
                            pushConfig.getAlias(), pushConfig.getWay(), extra);
                    PushLog.log2("BasePushClient report result: " + result);
                    i++;
                }
                result = pushClient.getStatus();
                PushLog.log2("BasePushClient destroy result: " + result);
                i = 1;
                while (result != 0 && i < 3) {
                    result = pushClient.getStatus();
                    PushLog.log2("BasePushClient destroy result: " + result);
                    i++;
                }
            }
        });
    }

    @Override
    public void reportClicked(String body) {
        // The body is passed unchanged as the id under the msg_clicked key.
        report(1, body);
    }
}
