/*
 * Polls the server for a log-upload task and, when one exists, uploads the matching local log
 * files and reports their location back. startQueryLoop schedules queryRunnable on the daemon
 * handler, which calls queryUploadStatus and reposts itself every queryInterval while both enable
 * flags hold. queryUploadStatus sends a find-task request whose reply reaches queryCallback, which
 * turns the task's time span into day strings for uploadXlog. uploadXlog chains three requests
 * through callbacks (token, then file upload, then report), and the uploading flag lets only one
 * chain run at a time.
 */
package com.umeng.pro

import android.os.Looper
import com.umeng.pro.AvLog.tagOf
import com.umeng.pro.Logger4.debug
import com.umeng.pro.Logger4.error
import com.umeng.pro.Logger4.errorWithThrowable
import com.umeng.pro.Logger4.info
import sdk.internal.stat.util.CodecUtils
import java.io.File
import java.io.FileFilter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean

class XlogUploader2(val avContext: AvContext) : SettingsMarker {
    /**
     * Set when an upload chain starts and cleared when its callbacks finish, so a second
     * uploadXlog call in between gets status 5.
     */
    val uploading by lazy { AtomicBoolean(false) }
    var enableAutoUpload = false
    /**
     * Time the last find-task request was sent, not when its reply arrived. It starts at 0, so the
     * first startQueryLoop posts at once.
     */
    var lastQueryTime = 0L

    /**
     * Reports stage 1 with the reply code, or 64500 when there is no reply, before it checks
     * success. A failed reply ends here.
     */
    val queryCallback: (JoinResult?) -> Unit = { it: JoinResult? ->
        CodecUtils.report(
            avContext, 1, 1, it?.code ?: 64500
        )
        it?.takeIf { result -> result.isSuccess() }?.also { mi ->
            debug(TAG, "query response : $it")
            mi.result?.optString("data")?.also { result ->
                val taskParams = UploadFileParams(result)
                // Only a reply with exactly one task starts an upload; zero or several tasks are
                // only logged.
                if (taskParams.taskCount == 1) {
                    debug(TAG, "exist upload xlog task, before uploadXlog ")
                    val startTime = taskParams.taskInfo?.startTime
                    val endTime = taskParams.taskInfo?.endTime
                    // Uploads with type 1 and no status listener. When either end of the task span
                    // is missing, the last three days from CodecUtils.recentDates are used
                    // instead.
                    uploadXlog(
                        null,
                        startTime?.let { st ->
                            endTime?.let { et ->
                                val dateList = mutableListOf<String>()
                                // Adds one yyyyMMdd string per day while the cursor is at or
                                // before the end, keeping the start's time of day. A start at
                                // 10:00 and an end at 09:00 two days later gives two entries,
                                // since the third step lands past the end. An exception keeps the
                                // entries added so far, and an end before the start gives an empty
                                // list rather than the fallback.
                                try {
                                    val dateSt = Date()
                                    dateSt.setTime(st)
                                    val dateEt = Date()
                                    dateEt.setTime(et)
                                    val sdf = SimpleDateFormat("yyyyMMdd")
                                    while (dateSt.before(dateEt) || dateSt == dateEt) {
                                        val calendar = Calendar.getInstance()
                                        calendar.time = dateSt
                                        val format = sdf.format(calendar.time)
                                        dateList.add(format)
                                        calendar.add(Calendar.DAY_OF_MONTH, 1)
                                        Logger.info("TraceLogUtils", "list : $dateList")
                                        dateSt.time = calendar.time.time
                                    }
                                } catch (e: Exception) {
                                    Logger.errorThrowable("TraceLogUtils", "getXlogDates error", e)
                                }
                                dateList
                            }
                        } ?: CodecUtils.recentDates(3),
                        1
                    )
                } else {
                    debug(TAG, "not exist upload xlog task")
                }
            }
        }
    }

    /**
     * Cancels any pending query and reschedules it, or only cancels when auto upload is off.
     */
    override fun startQueryLoop() {
        if (!XLogManager.logSettings.isXlogEnable) {
            debug(TAG, "startQueryWeatherUploadLoop but xlog enable is false, so return")
            return
        }

        if (!enableAutoUpload) {
            debug(
                TAG,
                "startQueryWeatherUploadLoop but xlog query loop enable is false, so return"
            )
            AppLogger.info(TAG, "stopQueryWeatherUploadLoop")
            HandlerManager.getDaemonHandler().removeCallbacks(queryRunnable)
            return
        }
        // Removing first keeps repeated calls from leaving more than one queued copy of the
        // runnable.
        HandlerManager.getDaemonHandler().removeCallbacks(queryRunnable)
        val currentTime = System.currentTimeMillis()
        val deltaTime = currentTime - lastQueryTime
        debug(
            TAG,
            "startQueryWeatherUploadLoop, It's ${deltaTime / 1000}s since the last query, queryWhetherUploadXlogInterval : ${XLogManager.logSettings.queryInterval / 1000}s"
        )
        // Posts the next query after the rest of the interval: with a 600 s interval and the last
        // query 200 s ago, it waits 400 s. A delta that is negative, as after the clock moves
        // back, or at least the interval posts at once.
        if (deltaTime < XLogManager.logSettings.queryInterval && deltaTime >= 0) {
            HandlerManager.getDaemonHandler().postDelayed(
                queryRunnable, XLogManager.logSettings.queryInterval - deltaTime
            )
        } else HandlerManager.getDaemonHandler().post(queryRunnable)
    }

    /**
     * Stops by not reposting once either flag is off, so a later startQueryLoop is needed to
     * resume.
     */
    val queryRunnable by lazy {
        object : Runnable {
            override fun run() {
                if (enableAutoUpload && XLogManager.logSettings.isXlogEnable) {
                    queryUploadStatus()
                    HandlerManager.getDaemonHandler().postDelayed(
                        this, XLogManager.logSettings.queryInterval
                    )
                }
            }
        }
    }


    override fun queryUploadStatus() {
        AppLogger.warn(TAG, "queryWhetherUploadXlog")
        if (!enableAutoUpload) {
            debug(TAG, "queryWhetherUploadXlog but enableAutoUploadXlog is false, so return")
            return
        }
        if (!XLogManager.logSettings.isXlogEnable) {
            debug(TAG, "queryWhetherUploadXlog but log enable is false, so return")
            return
        }
        val appid = avContext.roomInfo.appIdStr
        FindTaskRequest(appid, queryCallback).post()
        // Stamped right after posting, so the interval in startQueryLoop counts from the request,
        // not its reply.
        lastQueryTime = System.currentTimeMillis()
    }

    /**
     * Statuses passed to the listener: 0 report succeeded, 1 no network, 2 no token, 3 upload
     * failed or gave no result JSON, 4 report failed, server url empty or exception after upload,
     * 5 another upload running, 6 logging disabled.
     */
    fun uploadXlog(ab: UploadStatusListener?, list: List<String>, uploadType: Int) {
        try {
            if (!XLogManager.logSettings.isXlogEnable) {
                debug(TAG, "uploadXlog but log enable is false, so return")
                ab?.onStatus(6)
                return
            }
            if (!NetworkUtils.isNetworkAvailable()) {
                AppLogger.warn(TAG, "uploadXlog but network is unAvailable, so return")
                ab?.onStatus(1)
                return
            }
            // compareAndSet lets only one caller start the chain. The token, upload and report
            // callbacks set the flag back to false when they end it.
            if (uploading.compareAndSet(false, true).not()) {
                AppLogger.warn(TAG, "uploadXlog is processing, return")
                ab?.onStatus(5)
                return
            }
            debug(TAG, "upload xlog, start getBfsToKen")
            // Runs on the token reply. It reports stage 2 with type 1 for task-driven uploads and
            // 2 otherwise, then stops with status 2 if no token came back.
            val bfsTokenCallback: (mi: JoinResult?) -> Unit = { mi ->
                val uploadResult = XlogUploadResult(mi?.result?.optString("data") ?: null)
                CodecUtils.report(
                    avContext,
                    2,
                    if (uploadType == 1) 1 else 2,
                    mi?.code ?: 64500
                )
                val bfsToKen = uploadResult.bfsToken
                if (bfsToKen.isNullOrEmpty()) {
                    error(TAG, "getBfsToKen failed, can not uplodad xlog")
                    uploading.set(false)
                    ab?.onStatus(2)
                } else {
                    debug(TAG, "getBfsToKen success, start uploadXlog, dates : $list")
                    // The token becomes the upload suffix, and the day strings pick files through
                    // DateFileFilter.
                    var config: XlogUploader.UploadConfig? = XlogUploader.UploadConfig()
                    val saveDay = uploadResult.saveDay
                    config?.apply {
                        this.suffix = bfsToKen
                        this.fileFilter = DateFileFilter(list)
                        this.callback = object : XlogUploader.UploadCallback {
                            // Receives an upload outcome with its result JSON and reports stage 3
                            // with the code. Without JSON it ends with status 3; with JSON it goes
                            // on to the report request.
                            override fun onError(code: Int, resultJson: String?) {
                                try {
                                    debug(
                                        TAG,
                                        "uploadXlog onUploadSuccess p0 : $code, p1 : $resultJson, saveDay : $saveDay"
                                    )
                                    CodecUtils.report(
                                        avContext,
                                        3,
                                        if (uploadType == 1) 1 else 2,
                                        code
                                    )
                                    if (resultJson.isNullOrEmpty()) {
                                        error(
                                            TAG,
                                            "uploadXlog success but xlog sdk not return result json, so fail"
                                        )
                                        uploading.set(false)
                                        ab?.onStatus(3)
                                    } else {
                                        // The expiry date is today plus the retention days
                                        val uploadResult = UploadResult(resultJson)
                                        // Setting day of year past the year's end rolls over,
                                        // because Calendar is lenient by default: day 360 plus 10
                                        // lands on day 5 of a following non-leap year.
                                        val calendar = Calendar.getInstance()
                                        calendar.set(
                                            Calendar.DAY_OF_YEAR,
                                            calendar.get(Calendar.DAY_OF_YEAR) + saveDay
                                        )
                                        uploadResult.expire =
                                            SimpleDateFormat("yyyy-MM-dd").format(calendar.time)
                                        if (!uploadResult.url.isNullOrEmpty()) {
                                            val appid = avContext.roomInfo.appIdStr
                                            debug(
                                                TAG,
                                                "uploadXlog success, start report xlog to web"
                                            )
                                            // Sends the url, expiry, size in thousands and upload
                                            // type. Its reply reports stage 4 and ends the chain
                                            // with status 0 on success or 4 otherwise.
                                            ReportRequest(
                                                ReportEntry(
                                                    appid,
                                                    uploadResult.url,
                                                    uploadResult.expire,
                                                    uploadResult.size,
                                                    uploadType
                                                ) { x: JoinResult? ->
                                                    CodecUtils.report(
                                                        avContext,
                                                        4,
                                                        if (uploadType == 1) 1 else 2,
                                                        x?.code ?: 64500
                                                    )
                                                    info(TAG, "finish report xlog, result : $x")
                                                    val success = x?.isSuccess() ?: false
                                                    ab?.onStatus(if (success) 0 else 4)
                                                    uploading.set(false)
                                                }
                                            ).post()
                                        } else {
                                            error(
                                                TAG,
                                                "uploadXlog success but xlog sdk return invalid json, so fail"
                                            )
                                            ab?.onStatus(4)
                                            uploading.set(false)
                                        }
                                    }
                                } catch (e: Exception) {
                                    errorWithThrowable(TAG, "onUploadSuccess error", e)
                                    uploading.set(false)
                                    ab?.onStatus(4)
                                }
                            }
                            // Failure path: ends with status 3, clears the flag, and reports stage
                            // 3 with the code.
                            override fun onErrorWithCause(
                                code: Int, resultJson: String?, e: Throwable?
                            ) {
                                error(
                                    TAG,
                                    "uploadXlog onUploadFailure p0 : $code, p1 : $resultJson, p2 : $e"
                                )
                                ab?.onStatus(3)
                                uploading.set(false)
                                CodecUtils.report(
                                    avContext,
                                    3,
                                    if (uploadType == 1) 1 else 2,
                                    code
                                )
                            }
                        }
                        // Files are uploaded under the device id as their category.
                        this.category = DeviceIdUtils.getDeviceId(AppContextHolder.getAppContext())
                        val xlogBfsUrl = XLogManager.logSettings.let { ai ->
                            if (ai.isChina) {
                                ai.xlogBfsCnUrl
                            } else {
                                ai.xlogBfsUrl
                            }
                        }
                        // The server url comes from the China or the global setting. An empty one
                        // drops the config and ends the chain with status 4.
                        config = config.takeIf { !xlogBfsUrl.isNullOrEmpty() }
                        if (config == null) {
                            error(TAG, "uploadXlog but xlog server url is empty, so return")
                            uploading.set(false)
                            ab?.onStatus(4)
                            return@apply
                        }
                        config?.serverUrl = XLogManager.logSettings.let { ai ->
                            if (ai.isChina) ai.xlogBfsCnUrl
                            else ai.xlogBfsUrl
                        }
                        // On the main looper the upload is handed to the scheduled executor
                        // through BroadcastRunnable. On any other thread, XlogUploader.upload runs
                        // on the calling thread.
                        if (Looper.getMainLooper() == Looper.myLooper()) {
                            SchedulerHolder.scheduledExecutor.execute(BroadcastRunnable(this))
                        } else {
                            XlogUploader.upload(
                                this.callback,
                                this.category,
                                this.level,
                                this.limit,
                                this.serverUrl,
                                this.suffix,
                                this.fileFilter
                            )
                        }
                    }
                }
            }
            // The token request is sent after its callback is built; everything inside that
            // callback runs only when the reply arrives.
            val appid = avContext.roomInfo.appIdStr
            BfsTokenRequest(appid, bfsTokenCallback).post()
        } catch (e: Exception) {
            errorWithThrowable(TAG, "uploadXlog error", e)
        }
    }

    /**
     * Accepts a file when its name contains any listed yyyyMMdd string. A null or empty name, or
     * an empty date list, rejects it.
     */
    class DateFileFilter(val dates: List<String>) : FileFilter {
        override fun accept(file: File?): Boolean {
            return file?.name?.takeIf { it.isNotEmpty() }?.let { fileName ->
                dates.find { date ->
                    fileName.contains(date)
                } != null
            } ?: false
        }
    }


    companion object {
        val TAG = tagOf("TraceLog_Uploader")
    }
}
