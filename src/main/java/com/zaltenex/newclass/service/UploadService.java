/*
 * Runs as a started, unbound Android service that takes intents and pushes locally saved learning
 * records to the server for the signed-in user. onStartCommand checks the action, network state
 * and account token, then picks a single-record upload or a batch run. The batch run starts four
 * independent uploads, each of which returns at once. Each upload reads its records from the local
 * database or from CommonPreferences, converts them with Gson and calls a server API through
 * RxJava on the io scheduler. The callbacks remove the local copies only when the reply reports
 * success. Subscriptions are collected so that onDestroy can unsubscribe the ones still pending.
 */
package com.zaltenex.newclass.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.velrono.data.ApiManager;
import com.velrono.data.db.entity.DBUploadVideoLog;
import com.velrono.data.db.entity.DBUploadVideoLogDao;
import com.velrono.data.server.cspro.entity.CSProVideoDPLog;
import com.velrono.data.server.cspro.response.CSProSaveVideoRecordRes;
import com.velrono.data.server.entity.VideoDPLog;
import com.velrono.data.server.response.SaveVideoLogRes;
import com.velrono.data.server.response.TaskFinishBatchUploadRes;
import com.velrono.data.server.response.VideoLogBatchUploadRes;
import com.zaltenex.newclass.message.EventType;
import com.zaltenex.newclass.message.MessageBuilder;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.im.NetworkUtil;
import com.zaltenex.newclass.utils.AccountUtils;
import de.greenrobot.event.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;
import com.umeng.pro.DatabaseManager;
import com.umeng.pro.LearningDataManager;
import com.google.gson.Gson;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class UploadService extends Service {

    /**
     * Action and extra keys are private, so only code inside this class can name them when it
     * builds or reads a start intent.
     */
    private static final String COMMAND_UPLOAD_LESSON_LOG = "command_upload_lesson_log";
    private static final String COMMAND_UPLOAD_CSPRO_VIDEO_LOG = "command_upload_cspro_video_log";
    private static final String EXTRA_UPLOAD_KEY_ID = "extra_upload_key_id";
    private static final String EXTRA_LESSON_START_TIME = "extra_lesson_start_time";
    private static final String EXTRA_LESSON_ID = "extra_lesson_id";
    private static final String EXTRA_SOURCE_ID = "extra_source_id";
    private static final String EXTRA_SOURCE_TYPE = "extra_source_type";

    /**
     * Created in onCreate and cleared in onDestroy. The lesson, batch lesson, task-finish and
     * download uploads add their subscriptions here; the three CSPro upload methods subscribe
     * without adding to it.
     */
    private CompositeSubscription subscriptions;

    @Override
    public void onCreate() {
        super.onCreate();
        subscriptions = new CompositeSubscription();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no action or extras, so the service does no work and falls through
        // to the platform default result.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        String action = intent.getAction();

        if (COMMAND_UPLOAD_LESSON_LOG.equals(action)) {
            AppLogger.debug(this, "upload lesson log");
            // Both upload actions need a connection and a non-empty token. Without them the intent
            // is dropped and nothing is queued for later, although the records stay stored
            // locally.
            if (NetworkUtil.isNetworkConnected(this) && !TextUtils.isEmpty(AccountUtils.getToken())) {
                // An upload key id takes precedence over a lesson id. A missing extra defaults to
                // 0, and the id > 0 check treats that as absent, so the next branch is tried.
                long id = intent.getLongExtra(EXTRA_UPLOAD_KEY_ID, 0);
                if (id > 0) {
                    AppLogger.debug(this, "upload single lesson by upload id ," + "id=" + id);
                    uploadLessonLogById(id);
                } else {
                    int lesson = intent.getIntExtra(EXTRA_LESSON_ID, 0);
                    if (lesson > 0) {
                        AppLogger.debug(this, "upload single lesson," + "id=" + lesson);
                        // When no start time is passed, the current time is used. The later lookup
                        // then matches only a record saved with that exact start time.
                        long startTime = intent.getLongExtra(EXTRA_LESSON_START_TIME, System.currentTimeMillis());
                        uploadLessonLog(lesson, startTime);
                    } else {
                        // With neither id nor lesson given, all four batch uploads start back to
                        // back. None waits for another, so their network calls can run and finish
                        // in any order.
                        AppLogger.debug(this, "batch upload cspro video log");
                        uploadCsproVideoLogs();
                        AppLogger.debug(this, "batch upload lessons");
                        uploadLessonLogs();
                        AppLogger.debug(this, "batch upload download");
                        uploadDownloadLogs();
                        AppLogger.debug(this, "batch upload tasks");
                        uploadTaskFinishLogs();
                    }
                }
            }
        } else if (COMMAND_UPLOAD_CSPRO_VIDEO_LOG.equals(action)) {
            AppLogger.debug(this, "upload cspro video log");
            if (NetworkUtil.isNetworkConnected(this) && !TextUtils.isEmpty(AccountUtils.getToken())) {
                long id = intent.getLongExtra(EXTRA_UPLOAD_KEY_ID, 0);
                if (id > 0) {
                    uploadCsproVideoLogById(id);
                } else {
                    // Unlike the lesson branch, there is no positivity check here. Missing extras
                    // make the lookup run with sourceId 0 and sourceType 0.
                    long sourceId = intent.getLongExtra(EXTRA_SOURCE_ID, 0);
                    int sourceType = intent.getIntExtra(EXTRA_SOURCE_TYPE, 0);
                    long startTime = intent.getLongExtra(EXTRA_LESSON_START_TIME, System.currentTimeMillis());
                    uploadCsproVideoLog(sourceId, sourceType, startTime);
                }
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // clear() unsubscribes every pending upload in the set, so their callbacks no longer run
        // and no database delete happens after the service is gone.
        subscriptions.clear();
        super.onDestroy();
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is driven only through start
        // intents.
        return null;
    }

    /**
     * Looks up one stored record by user, lesson id and start time, and re-sends it. The lesson id
     * sent is the argument, not the lessonId inside the stored JSON; the other fields come from
     * the JSON.
     */
    private void uploadLessonLog(int id, long startTime) {
        final DBUploadVideoLog videoLog = ApiManager.getInstance().getDbApi().queryLessonUploadLog(AccountUtils.getUserId(), id, startTime);
        if (videoLog == null) {
            return;
        }
        Gson converter = new Gson();
        final VideoDPLog log = converter.fromJson(videoLog.getUpLoadJson(), VideoDPLog.class);
        // Work is subscribed on io and observed on the main thread, so onNext and the database
        // delete run on the main thread.
        subscriptions.add(ApiManager.getInstance().getServerApi().saveVideoLog(AccountUtils.getToken(),
                id,
                log.length,
                log.status,
                log.tutorType,
                log.position,
                log.startTime,
                log.video_src,
                log.type,
                log.goods_id,
                log.startPosition,
                log.classes)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SaveVideoLogRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        AppLogger.error(this, throwable);
                    }

                    @Override
                    public void onNext(SaveVideoLogRes saveVideoLogRes) {
                        // Only status code 0 deletes the record. Any other code, or an error,
                        // leaves the row in place, so a later batch run can pick it up again.
                        if (saveVideoLogRes.mStatus.code == 0) {
                            ApiManager.getInstance().getDbApi().deleteUploadVideoLog(videoLog.getSafeId());
                        }
                    }
                }));
    }

    /**
     * Same as uploadLessonLog, except the record is found by its upload key and the lesson id is
     * taken from the stored JSON.
     */
    private void uploadLessonLogById(long upLoadKey) {
        final DBUploadVideoLog videoLog = ApiManager.getInstance().getDbApi().queryUploadVideoLog(upLoadKey);
        if (videoLog == null) {
            return;
        }
        Gson converter = new Gson();
        final VideoDPLog log = converter.fromJson(videoLog.getUpLoadJson(), VideoDPLog.class);
        subscriptions.add(ApiManager.getInstance().getServerApi().saveVideoLog(AccountUtils.getToken(),
                log.lessonId,
                log.length,
                log.status,
                log.tutorType,
                log.position,
                log.startTime,
                log.video_src,
                log.type,
                log.goods_id,
                log.startPosition,
                log.classes)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SaveVideoLogRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        AppLogger.error(this, throwable);
                    }

                    @Override
                    public void onNext(SaveVideoLogRes saveVideoLogRes) {
                        if (saveVideoLogRes.mStatus.code == 0) {
                            ApiManager.getInstance().getDbApi().deleteUploadVideoLog(videoLog.getSafeId());
                        }
                    }
                }));
    }

    /**
     * Sends every stored lesson record of the current user in one request, whose body is a JSON
     * array of the decoded records.
     */
    private void uploadLessonLogs() {
        final LearningDataManager dbApi = ApiManager.getInstance().getDbApi();
        // A null database API means there is nothing to read, so the method returns before
        // building the request.
        if (dbApi == null) {
            return;
        }
        Gson converter = new Gson();
        List<DBUploadVideoLog> videoLogs;
        try {
            videoLogs = dbApi.queryUploadVideoLogs(AccountUtils.getUserId());
        } catch (RuntimeException e) {
            // fall back to a direct query of at most 10 logs of the current user
            QueryBuilder<DBUploadVideoLog> uploadVideoLogQueryBuilder = DatabaseManager
                    .getInstance()
                    .getDBUploadVideoLogDao()
                    .queryBuilder();
            uploadVideoLogQueryBuilder.where(DBUploadVideoLogDao.Properties.UpUserId.eq(AccountUtils.getUserId()));
            uploadVideoLogQueryBuilder.limit(10);
            videoLogs = uploadVideoLogQueryBuilder.list();
            AppLogger.error(this, e);
        }
        // An empty or null result means no request is made.
        if (videoLogs == null || videoLogs.size() <= 0) {
            return;
        }
        List<VideoDPLog> logs = new ArrayList<>();
        // Each row's stored JSON is decoded back into a VideoDPLog so the list can be serialized
        // as one array. For example, three rows become a three-element JSON array.
        for (DBUploadVideoLog videoLog : videoLogs) {
            VideoDPLog log = new Gson().fromJson(videoLog.getUpLoadJson(), VideoDPLog.class);
            logs.add(log);
        }
        String s = converter.toJson(logs);
        // A final copy of the list is kept so the callback deletes exactly the rows that were
        // sent, even if the table changes in the meantime.
        final List<DBUploadVideoLog> uploadVideoLogs = videoLogs;
        subscriptions.add(ApiManager.getInstance().getServerApi()
                .uploadVideoLogs(AccountUtils.getToken(), s)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<VideoLogBatchUploadRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        AppLogger.error(this, throwable);
                    }

                    @Override
                    public void onNext(VideoLogBatchUploadRes videoLogBatchUploadRes) {
                        int code = videoLogBatchUploadRes.mStatus.code;
                        // Code 0 deletes every sent row. Code 50001 deletes them too, but only
                        // when the reply carries data; with null data, or any other code, the rows
                        // are kept.
                        if (code == 0) {
                            ApiManager.getInstance().getDbApi().deleteUploadVideoLogs(uploadVideoLogs);
                        } else if (code == 50001
                                && videoLogBatchUploadRes.data != null) {
                            ApiManager.getInstance().getDbApi().deleteUploadVideoLogs(uploadVideoLogs);
                        }
                    }
                }));
    }

    /**
     * Looks up one stored CSPro record by user, source id, source type and start time, and sends
     * it with saveVideoRecord. The duration is passed as text, so a length of 120 goes out as
     * "120".
     */
    private void uploadCsproVideoLog(long sourceId, int sourceType, long startTime) {
        final DBUploadVideoLog videoLog = ApiManager.getInstance().getDbApi().querySourceUploadLog(AccountUtils.getUserId(), sourceId, sourceType, startTime);
        if (videoLog == null) {
            return;
        }
        CSProVideoDPLog log = new Gson().fromJson(videoLog.getUpLoadJson(), CSProVideoDPLog.class);

        ApiManager.getInstance().getAddressApi().saveVideoRecord(
                AccountUtils.getToken(),
                log.categoryId, log.resourceId,
                log.resourceType, log.startTime, log.status,
                log.length, log.position, log.type,
                log.speed, String.valueOf(log.videoLength))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CSProSaveVideoRecordRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                    }

                    @Override
                    public void onNext(CSProSaveVideoRecordRes res) {
                        // On success, an update event is posted first and the stored row is
                        // deleted after it. A false success flag keeps the row for another
                        // attempt.
                        if (res.success) {
                            EventBus.getDefault().post(new MessageBuilder(EventType.CSPRO_UPDATE_STUDY_STATUS));
                            ApiManager.getInstance().getDbApi().deleteUploadVideoLog(videoLog.getSafeId());
                        }
                    }
                });
    }

    /**
     * Same request and callback as uploadCsproVideoLog, but the row is found by its upload key.
     */
    private void uploadCsproVideoLogById(long upLoadKey) {
        final DBUploadVideoLog videoLog = ApiManager.getInstance().getDbApi().queryUploadVideoLog(upLoadKey);
        if (videoLog == null) {
            return;
        }
        CSProVideoDPLog log = new Gson().fromJson(videoLog.getUpLoadJson(), CSProVideoDPLog.class);
        ApiManager.getInstance().getAddressApi().saveVideoRecord(
                AccountUtils.getToken(),
                log.categoryId, log.resourceId,
                log.resourceType, log.startTime, log.status, log.length, log.position, log.type,
                log.speed, String.valueOf(log.videoLength))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CSProSaveVideoRecordRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                    }

                    @Override
                    public void onNext(CSProSaveVideoRecordRes res) {
                        if (res.success) {
                            EventBus.getDefault().post(new MessageBuilder(EventType.CSPRO_UPDATE_STUDY_STATUS));
                            ApiManager.getInstance().getDbApi().deleteUploadVideoLog(videoLog.getSafeId());
                        }
                    }
                });
    }

    /**
     * Re-sends stored CSPro records one request per row rather than as a batch, so each row is
     * deleted or kept on its own result.
     */
    private void uploadCsproVideoLogs() {
        List<DBUploadVideoLog> videoLogs;
        try {
            videoLogs = ApiManager.getInstance().getDbApi().queryCsproUploadVideoLogs(AccountUtils.getUserId());
        } catch (RuntimeException e) {
            // fall back to a direct query of at most 10 logs with source type 2 of the current user
            QueryBuilder<DBUploadVideoLog> uploadVideoLogQueryBuilder = DatabaseManager
                    .getInstance()
                    .getDBUploadVideoLogDao()
                    .queryBuilder();
            uploadVideoLogQueryBuilder.where(DBUploadVideoLogDao.Properties.SourceType.eq(2),
                    DBUploadVideoLogDao.Properties.UpUserId.eq(AccountUtils.getUserId()));
            uploadVideoLogQueryBuilder.limit(10);
            videoLogs = uploadVideoLogQueryBuilder.list();
            AppLogger.error(this, e);
        }
        if (videoLogs == null || videoLogs.size() <= 0) {
            return;
        }
        // The loop variable is final so each callback deletes its own row. With five rows, five
        // requests start and may finish in any order.
        for (final DBUploadVideoLog uploadVideoLog : videoLogs) {
            CSProVideoDPLog log = new Gson().fromJson(uploadVideoLog.getUpLoadJson(),
                    CSProVideoDPLog.class);
            ApiManager.getInstance().getAddressApi().saveVideoRecord(
                    AccountUtils.getToken(),
                    log.categoryId, log.resourceId,
                    log.resourceType, log.startTime, log.status, log.length, log.position, log.type,
                    log.speed, String.valueOf(log.videoLength))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<CSProSaveVideoRecordRes>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            AppLogger.error(this, e);
                        }

                        @Override
                        public void onNext(CSProSaveVideoRecordRes res) {
                            // Unlike the single-record CSPro paths, a success here deletes the row
                            // without posting an update event.
                            if (res.success) {
                                ApiManager.getInstance().getDbApi().deleteUploadVideoLog(uploadVideoLog.getSafeId());
                            }
                        }
                    });
        }
    }

    /**
     * Reads a comma-separated id list from preferences, turns it into task entries and sends them
     * as one JSON batch. Preferences are cleared only when the reply confirms.
     */
    private void uploadTaskFinishLogs() {
        AppLogger.info(this, "uploadTaskFinishLog called");
        String taskIds = CommonPreferences.getInstance().getBatchUpPrivateSchoolFinishVideoIds();
        if (TextUtils.isEmpty(taskIds)) {
            return;
        }
        // For example, "12,x,34" splits into three parts. "x" fails to parse and is logged, and
        // the request carries two entries.
        String[] split = TextUtils.split(taskIds, ",");
        if (split == null || split.length <= 0) {
            return;
        }
        AppLogger.info(this, "uploadTaskFinishLog log size: %d", split.length);
        List<TaskFinishLog> tasks = new ArrayList<>(split.length);
        for (int i = 0; i < split.length; ++i) {
            try {
                tasks.add(new TaskFinishLog(Integer.valueOf(split[i]), 2));
            } catch (NumberFormatException ex) {
                AppLogger.error(this, "upload task finish log number format error "
                        + ex.getMessage());
            }

        }
        // If every part failed to parse, no request is sent and the stored string is left as it
        // was.
        if (tasks.isEmpty()) {
            return;
        }
        Gson converter = new Gson();
        // There is no observeOn here, so the callbacks are not moved to the main thread.
        subscriptions.add(ApiManager.getInstance().getServerApi()
                .uploadTaskFinishBatch(AccountUtils.getToken(), converter.toJson(tasks))
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<TaskFinishBatchUploadRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                    }

                    @Override
                    public void onNext(TaskFinishBatchUploadRes res) {
                        if (res == null) {
                            return;
                        }
                        // Only data equal to 1 clears the stored ids. Any other value, a null
                        // reply or an error leaves them for the next batch run.
                        if (res.data == 1) {
                            CommonPreferences.getInstance().clearBatchUpPrivateSchoolFinishVideoIds();
                        }
                    }
                }));
    }

    /**
     * Sends stored download ids through the same batch endpoint as lesson records. Each id becomes
     * a VideoDPLog with only lessonId and type 2 set; its other fields keep their defaults.
     */
    private void uploadDownloadLogs() {
        AppLogger.info(this, "uploadDownloadLog called");
        final String[] downloadRecords = CommonPreferences.getInstance().takeDownloadIds();
        if (downloadRecords == null || downloadRecords.length <= 0) {
            return;
        }
        AppLogger.info(this, "download log size: %d", downloadRecords.length);
        List<VideoDPLog> logs = new ArrayList<>(downloadRecords.length);
        VideoDPLog log;
        // Ids that are not integers are skipped without logging. For example, {"7","a"} yields a
        // single entry for lesson 7.
        for (int i = 0; i < downloadRecords.length; ++i) {
            log = new VideoDPLog();
            try {
                log.lessonId = Integer.valueOf(downloadRecords[i]);
            } catch (NumberFormatException e) {
                continue;
            }
            log.type = 2;
            logs.add(log);
        }
        // When no id parses, the method returns without a request and without restoring the ids
        // taken above.
        if (logs.isEmpty()) {
            return;
        }
        Gson converter = new Gson();
        subscriptions.add(ApiManager.getInstance().getServerApi()
                .uploadVideoLogs(AccountUtils.getToken(), converter.toJson(logs))
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<VideoLogBatchUploadRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        // put the records back so they are uploaded again later
                        CommonPreferences.getInstance().addDownloadIds(downloadRecords);
                    }

                    @Override
                    public void onNext(VideoLogBatchUploadRes res) {
                        if (res == null) {
                            return;
                        }
                        // A successful reply clears the stored ids. Code 50001 then re-adds
                        // whatever ids the reply carries in data. Both checks run in turn, so one
                        // reply can trigger both.
                        if (res.isSuccessful()) {
                            CommonPreferences.getInstance().clearDownloadIds();
                        }
                        if (res.mStatus.code == 50001) {
                            CommonPreferences.getInstance().addDownloadIds(res.data);
                        }
                    }
                }));
    }

    /**
     * Entry type for the task-finish batch. uploadTaskFinishLogs creates one per parsed id with
     * type 2, and Gson serializes the list into the request body.
     */
    private static class TaskFinishLog {
        public TaskFinishLog(int taskId, int type) {
        }
    }
}
