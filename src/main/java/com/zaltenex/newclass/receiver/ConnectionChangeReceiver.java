/*
 * Keeps downloads in step with connectivity: on each connectivity broadcast it reads the current
 * network type and skips the broadcast if the type has not changed. On a change it refreshes IP
 * info, then pauses every download on no network and resumes them on Wi-Fi. On any other network
 * it pauses or resumes according to the user's non-Wi-Fi download setting. It then publishes the
 * new type to event subscribers.
 */
package com.zaltenex.newclass.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zaltenex.newclass.storage.QaPreferences;
import com.zaltenex.newclass.utils.EventObservable;
import com.zaltenex.newclass.utils.IpInfoFetcher;
import com.zaltenex.im.NetworkUtil;
import com.zaltenex.im.NetworkUtil.NetworkType;
import com.garledor.android.download.DownloadManager;
import com.garledor.android.download.DownloadTask;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.yy.android.educommon.log.AppLogger;

import java.util.List;

public class ConnectionChangeReceiver extends BroadcastReceiver {
    /**
     * Static, so the last type acted on is shared by every instance of this receiver, including
     * ones the system creates per broadcast.
     */
    private static NetworkType lastNetType;
    
    @Override
    public void onReceive(Context context, Intent intent) {

        NetworkType netType = NetworkUtil.getConnectedNetworkType(context);
        // A repeated broadcast for the same type returns before the IP fetch, download changes and
        // publish.
        if (lastNetType == netType) {
            return;
        }
        IpInfoFetcher.fetchIpInfo(context);
        // Recorded before acting, so a later broadcast with this same type is skipped.
        lastNetType = netType;
        AppLogger.info("NetReceiver", "prepare download video files on net type " + netType);
        if (netType == NetworkType.NO_NET) { // 手机没网
            DownloadManager.getInstance(context).pauseAll();
            List<DownloadTask> tasks = DownloadManager.getInstance(context).getDownloadTasks();
            // The toast appears only when at least one task exists.
            if (tasks != null && tasks.size() > 0) {
                ToastUtil.showMessage2(context, "当前无网络，下载已自动暂停");
            }
        } else if (netType == NetworkType.WIFI) {
            DownloadManager.getInstance(context).resumeAll();
        } else {
            // Reached for any type other than NO_NET and WIFI.
            AppLogger.info("NetReceiver", "prepare download video files on set mobile net switch" + QaPreferences.getInstance().isDownloadType());
            // 检查是否在设置中允许非wifi网络状态下下载
            if (!QaPreferences.getInstance().isDownloadType()) {
                DownloadManager.getInstance(context).pauseAll();
                List<DownloadTask> tasks = DownloadManager.getInstance(context).getDownloadTasks();
                if (tasks != null && tasks.size() > 0) {
                    ToastUtil.showMessage2(context, "当前为非wifi网络，已自动暂停");
                }
            } else {
                DownloadManager.getInstance(context).resumeAll();
            }
        }

        // Published on all three branches once the type has changed.
        EventObservable.getInstance().publish(netType);
    }


}
