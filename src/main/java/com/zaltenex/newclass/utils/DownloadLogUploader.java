/*
 * Singleton that records downloaded lesson ids in CommonPreferences and tries to report them to
 * the server in one batch. Each add method stores the ids first and then calls uploadDownloadLog
 * right away. That method reads the stored ids, turns the numeric ones into VideoDPLog entries and
 * posts them as JSON on the io scheduler. A successful response clears the stored ids. A status
 * code of 50001 stores the ids in the response data, and an error stores the whole batch that was
 * read.
 */
package com.zaltenex.newclass.utils;

import com.velrono.data.ApiManager;
import com.velrono.data.server.entity.VideoDPLog;
import com.velrono.data.server.response.VideoLogBatchUploadRes;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.google.gson.Gson;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DownloadLogUploader {

    private CompositeSubscription subscriptions = new CompositeSubscription();

    private void uploadDownloadLog() {
        AppLogger.info(this, "uploadDownloadLog called");
        // 取出本地保存的下载日志
        final String[] downloadIds = CommonPreferences.getInstance().takeDownloadIds();
        if (downloadIds != null && downloadIds.length > 0) {
            AppLogger.info(this, "download log size: %d", downloadIds.length);

            ArrayList<VideoDPLog> logs = new ArrayList<>(downloadIds.length);
            for (int i = 0; i < downloadIds.length; i++) {
                VideoDPLog log = new VideoDPLog();
                try {
                    // An id that doesn't parse as an integer is skipped for this request: for
                    // example, {"12","x"} sends only lesson 12.
                    log.lessonId = Integer.valueOf(downloadIds[i]);
                } catch (NumberFormatException e) {
                    continue;
                }
                log.type = 2;
                logs.add(log);
            }

            // If no id parses, no request is sent.
            if (logs.isEmpty()) {
                // 没数据可以上传
                return;
            }

            final Gson gson = new Gson();
            ApiManager.getInstance()
                    .getServerApi()
                    .uploadVideoLogs(AccountUtils.getToken(), gson.toJson(logs))
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<VideoLogBatchUploadRes>() {
                        @Override
                        public void onNext(VideoLogBatchUploadRes response) {
                            // This check and the 50001 check below run independently on the same
                            // response.
                            if (response != null && response.isSuccessful()) {
                                CommonPreferences.getInstance().clearDownloadIds();
                            }
                            if (response != null && response.mStatus.code == 50001) {
                                // 将返回的下载记录重新存入本地
                                CommonPreferences.getInstance().addDownloadIds(response.data);
                            }
                        }

                        @Override
                        public void onCompleted() {
                            if (subscriptions != null) {
                                subscriptions.clear();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            AppLogger.error(this, e);
                            if (subscriptions != null) {
                                subscriptions.clear();
                            }

                            // Every id read at the start goes back into storage, including ones
                            // skipped for not parsing, so they are sent again on the next add
                            // call.
                            CommonPreferences.getInstance().addDownloadIds(downloadIds);
                        }
                    });

        }
    }

    /**
     * Holder idiom: the JVM creates the instance once, when getInstance first touches this class.
     */
    private static class UploaderHolder {
        private static DownloadLogUploader instance = new DownloadLogUploader();
    }


    private DownloadLogUploader() {
    }

    public static DownloadLogUploader getInstance() {
        return UploaderHolder.instance;
    }

    public void addDownloadLessonId(int lessonId) {
        CommonPreferences.getInstance().addDownloadId(lessonId);
        // Each single add starts its own upload attempt.
        uploadDownloadLog();
    }

    public void addDownloadLessonIds(List<Integer> lessonIds) {
        CommonPreferences.getInstance().addDownloadIds(lessonIds);
        uploadDownloadLog();
    }

}
