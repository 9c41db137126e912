/*
 * Collects statistic reports for each session and uploads them in the background; all report state
 * is changed only inside runnables posted to one dedicated HandlerThread. start installs a
 * ReportInfo as currentReport and saves it to a file cache. addData and stop split snapshots off
 * it into readyQueue, and addEvent attaches client events, buffering them while no report is
 * active. When readyQueue signals that it is non-empty, ReportTask is posted; it sends the head
 * report over HTTP and moves reports whose upload failed into the disk cache for later retry. On
 * construction, reports left in the cache by a previous run are queued again.
 */
package sg.bigo.opensdk.libreport.statistic

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import com.umeng.pro.BoundedList
import com.umeng.pro.Cache
import com.umeng.pro.ClientEvent
import com.umeng.pro.EventList
import com.umeng.pro.FileCache
import com.umeng.pro.HttpReporter
import com.umeng.pro.Logger
import com.umeng.pro.NetworkUtils4
import com.umeng.pro.ReportInfo
import com.umeng.pro.ReportResult

class StatisticReporter(context: Context) {
    /**
     * These are set by start. joinTime and roomCreateTime feed getIntervalCount, and baseTime
     * forms the high half of composed trace ids.
     */
    var joinTime: Long = 0;
    var roomCreateTime: Long = 0;
    var baseTime: Long = 0;

    /**
     * Divisor in getIntervalCount, in the same unit as the elapsed-time difference; a zero here
     * would throw on division.
     */
    var reportInterval: Int = 3000;

    /**
     * The report being filled. It is null before the first start and after stop.
     */
    var currentReport: ReportInfo? = null;
    private var handlerThread: HandlerThread
    var handler: Handler

    /**
     * Holds reports waiting for upload, capped at 500 entries. Each non-empty signal posts
     * reportTask after 500 ms; because ReportTask removes its own pending callbacks when it runs,
     * repeated posts collapse into one upload loop.
     */
    val readyQueue = object : BoundedList<ReportInfo>(500) {
        override fun notifyChanged(notEmpty: Boolean) {
            if (notEmpty) {
                handler.postDelayed(
                    reportTask,
                    500
                )
            }
        }
    }
    val reportTask = ReportTask(HttpReporter())
    /**
     * Holds events that arrive while no report is active. addEvent flushes them into the active
     * report, and stop discards them.
     */
    val pendingEvents: MutableList<ClientEvent> = ArrayList()

    /**
     * Disk store under the app cache directory, keyed by CACHE_CUR_REPORTS for the live report and
     * CACHE_OLD_REPORTS for unsent ones.
     */
    val cache: Cache<ReportInfo> =
        FileCache(
            context.cacheDir.absolutePath + "/aestron_cache",
            MAX_DISK_CACHE_SIZE,
            MAX_DISK_OBJ_COUNT
        )


    init {
        handlerThread = HandlerThread("Statistic-report");
        handlerThread.start();
        handler = Handler(handlerThread.looper);


        // Old unsent reports are queued first. A current report left from a previous run is then
        // marked state 2, queued, and cleared from the cache so it is not restored twice.
        handler.post(object : Runnable {
            override fun run() {
                val oldReports: Array<ReportInfo>? =
                    cache.loadAll(CACHE_OLD_REPORTS)
                if (oldReports != null) {
                    Logger.debug(TAG, "StatisticRepoerter() called $oldReports")
                    readyQueue.addAllAndNotify(oldReports.toList(), false)
                }
                val curReport = cache.load(CACHE_CUR_REPORTS)
                if (curReport != null) {
                    curReport.curState = 2.toByte()
                    readyQueue.add(curReport)
                    cache.put(CACHE_CUR_REPORTS, null)
                }
            }
        })
    }

    /**
     * Copies currentReport into a new ReportInfo stamped with the trace id for intervalCount, then
     * resets currentReport's data so the next interval starts empty. A report in state 0 moves to
     * state 1 unless it holds a joinChannel event. Returns null when no report is active. Callers
     * run it on the handler thread.
     */
    private fun splitReport(intervalCount: Int): ReportInfo? {
        var track: ReportInfo? = null
        if (currentReport != null) {
            track = ReportInfo()
            if (currentReport!!.curState == 0.toByte() && !hasPendingEvent(
                    currentReport!!.cEvents.events
                )
            ) {
                currentReport!!.curState = 1.toByte();
            }
            currentReport!!.traceId = composeId(intervalCount).toULong();
            track.copyFrom(currentReport!!)
            currentReport!!.resetData()
        }
        return track
    }

    /**
     * Returns true if any event is joinChannel; a null list gives false.
     */
    private fun hasPendingEvent(cEvents: List<ClientEvent>?): Boolean {
        if (cEvents != null) {
            for (e in cEvents) {
                if (e.eventId == EventList.Ids.INSTANCE.joinChannel()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Drops every runnable still pending on the handler, including reportTask and any posts from
     * start, addData, stop or addEvent that have not run yet; the thread itself keeps running.
     */
    fun cancel() {
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * The timing fields and the trace id are set on the caller's thread before posting. The swap
     * happens on the handler thread, where any previous report is queued unchanged and the new one
     * is saved to the cache so a restart can recover it.
     */
    fun start(
        reportInfo: ReportInfo,
        roomCreateTs: Long,
        joinTs: Long,
        interval: Int,
        baseTime: Long
    ) {
        this.joinTime = joinTs;
        this.roomCreateTime = roomCreateTs;
        this.reportInterval = interval;
        this.baseTime = baseTime;
        reportInfo.traceId = composeId(getIntervalCount()).toULong()
        handler.post(object : Runnable {
            override fun run() {
                Logger.debug(
                    TAG,
                    "start() called with: reportInfo = ${reportInfo.toString()}, roomCreateTs = $roomCreateTs, joinTs = $joinTs, interval = $interval"
                )
                val old = currentReport;
                if (old != null) {
                    readyQueue.add(old);
                }
                currentReport = reportInfo
                cache.put(CACHE_CUR_REPORTS, currentReport);

            }
        })
    }

    /**
     * The traceId argument is passed to splitReport as an interval count, not as a composed id.
     * The snapshot receives the given payloads and is queued.
     */
    fun addData(audioData: ByteArray?, videoData: ByteArray?, traceId: Int) {
        handler.post(object : Runnable {
            override fun run() {
                val reportInfo = splitReport(traceId)
                if (reportInfo != null) {
                    reportInfo.audioData = audioData;
                    reportInfo.videoData = videoData;
                    readyQueue.add(reportInfo);
                }
            }

        });
    }

    /**
     * Queues a final snapshot for the current interval, then ends the session by clearing
     * currentReport and pendingEvents and writing null under the current-report key.
     */
    fun stop(audioData: ByteArray?, videoData: ByteArray?) {
        handler.post(object : Runnable {
            override fun run() {
                Logger.debug(
                    TAG,
                    "stop() called with: audioData = $audioData, videoData = $videoData"
                )
                val reportInfo = splitReport(getIntervalCount())
                if (reportInfo != null) {
                    reportInfo.audioData = audioData;
                    reportInfo.videoData = videoData;
                    readyQueue.add(reportInfo);
                }
                currentReport = null;
                pendingEvents.clear()
                cache.put(CACHE_CUR_REPORTS, currentReport)
            }
        });
    }

    /**
     * With an active report, the new event is appended first and buffered events after it. A
     * leaveChannel event marks the report state 2. With no active report, every event except
     * leaveChannel is buffered.
     */
    fun addEvent(event: ClientEvent) {
        handler.post(object : Runnable {
            override fun run() {
                Logger.debug(
                    TAG,
                    "addStaticticEvent:" + event.eventId + " " + event.toString()
                )
                val report = currentReport;
                if (report != null) {
                    report.cEvents.events.add(event);
                    report.cEvents.events.addAll(pendingEvents)
                    pendingEvents.clear()
                    if (event.eventId == EventList.Ids.INSTANCE.leaveChannel()) {
                        report.curState = 2.toByte();
                    }
                } else if (event.eventId != EventList.Ids.INSTANCE.leaveChannel()) {
                    pendingEvents.add(event);
                }
            }
        });
    }

    /**
     * Returns 0 until roomCreateTime is set. Example: joinTime 5000, current elapsed time 14000,
     * roomCreateTime 3000 and interval 3000 give (9000 + 3000) / 3000 = 4.
     */
    fun getIntervalCount(): Int {
        if (roomCreateTime == 0L) {
            return 0;
        }
        val now = NetworkUtils4.getElapsedMillis() - joinTime;
        return ((now + roomCreateTime) / reportInterval).toInt()
    }

    // High 32 bits: baseTime, low 32 bits: interval count.
    fun composeId(intervalCount: Int): Long {
        // Example: baseTime 1 and intervalCount 4 give 4294967300. The mask stops a negative count
        // from sign-extending into the high half.
        return (baseTime shl 32) or (intervalCount.toLong() and 0xffffffffL)
    }


    /**
     * Each run handles at most one report and reposts itself after 500 ms. It stops only when both
     * readyQueue and the disk cache are empty.
     */
    inner class ReportTask(var report: HttpReporter) :
        Runnable {
        override fun run() {
            handler.removeCallbacks(this)
            // An empty memory queue is refilled from the reports saved on disk.
            if (readyQueue.isEmpty()) {
                val temp: Array<ReportInfo>? =
                    cache.loadAll(CACHE_OLD_REPORTS)
                if (temp != null) {
                    readyQueue.addAll(temp)
                }
            }
            if (readyQueue.isEmpty()) {
                return
            }

            // Only the head is tried. An invalid report, success or error removes it, failure
            // moves it to the disk cache, and any other result leaves it at the head for the next
            // run.
            val reportInfo = readyQueue[0]
            if (reportInfo != null) {
                if (!reportInfo.isValid()) {
                    readyQueue.remove(reportInfo)
                } else {
                    val result = report.report2(reportInfo)
                    if (result == ReportResult.success) {
                        // Logs only when the remaining size is a non-zero multiple of 20.
                        if (readyQueue.size != 0 && readyQueue.size % 20 == 0) {
                            Logger.error(
                                TAG,
                                "report CODE_NOERR called $ size: " + readyQueue.size + " ,send data size " + reportInfo.size()
                            )
                        }
                        readyQueue.remove(reportInfo)
                    } else if (result == ReportResult.failure) {
                        Logger.debug(
                            TAG,
                            "report CODE_NETWORK called $ size: " + readyQueue.size + " ,send data size " + reportInfo.size()
                        )
                        cache.append(CACHE_OLD_REPORTS, reportInfo)
                        readyQueue.remove(reportInfo)
                    } else if (result == ReportResult.error) {
                        Logger.debug(
                            TAG,
                            "report CODE_DATAERR called $ size: " + readyQueue.size + " ,send data size " + reportInfo.size()
                        )
                        readyQueue.remove(reportInfo)
                    } else {
                        Logger.debug(
                            TAG,
                            "report else called $ size: " + readyQueue.size + " ,send data size " + reportInfo.size()
                        )
                    }
                }
            }
            // Reached on every path except an empty queue, which keeps uploads going while work
            // remains.
            handler.postDelayed(this, 500)
        }

    }

    /**
     * MAX_DISK_OBJ_COUNT equals readyQueue's bound of 500 entries.
     */
    companion object {
        private const val TAG = "StatisticReporter"
        private const val CACHE_OLD_REPORTS = "aestron_cache_old"
        private const val CACHE_CUR_REPORTS = "aestron_cache_cur"
        private const val MAX_DISK_CACHE_SIZE = 100000L
        private const val MAX_DISK_OBJ_COUNT = 500

    }
}
