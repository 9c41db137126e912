package sg.bigo.opensdk.libreport.statistic

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import com.umeng.pro.bf1
import com.umeng.pro.cf1
import com.umeng.pro.df1
import com.umeng.pro.ef1
import com.umeng.pro.ff1
import com.umeng.pro.hf1
import com.umeng.pro.if1
import com.umeng.pro.jf1
import com.umeng.pro.vf1
import com.umeng.pro.yh1

class StatisticReporter(context: Context) {
    var joinTime: Long = 0;
    var roomCreateTime: Long = 0;
    var baseTime: Long = 0;

    var reportInterval: Int = 3000;

    var currentReport: hf1? = null;
    private var handlerThread: HandlerThread
    var handler: Handler

    /**
     * When b reports a non-empty queue, reportTask is scheduled 500 ms later. ReportTask drops
     * duplicate posts when it runs.
     */
    val readyQueue = object : df1<hf1>(500) {
        override fun b(notEmpty: Boolean) {
            if (notEmpty) {
                handler.postDelayed(
                    reportTask,
                    500
                )
            }
        }
    }
    val reportTask = ReportTask(if1())
    val pendingEvents: MutableList<ef1> = ArrayList()

    val cache: cf1<hf1> =
        bf1(
            context.cacheDir.absolutePath + "/aestron_cache",
            MAX_DISK_CACHE_SIZE,
            MAX_DISK_OBJ_COUNT
        )


    init {
        handlerThread = HandlerThread("Statistic-report");
        handlerThread.start();
        handler = Handler(handlerThread.looper);


        // The cache restore runs on the report thread, so it comes before any start, addEvent or
        // stop posted later.
        handler.post(object : Runnable {
            override fun run() {
                val oldReports: Array<hf1>? =
                    cache.a(CACHE_OLD_REPORTS) as Array<hf1>?
                if (oldReports != null) {
                    vf1.a(TAG, "StatisticRepoerter() called $oldReports")
                    readyQueue.a(oldReports.toList(), false)
                }
                // A report restored from the cur slot is marked 2 and queued, then the slot is
                // written with null as stop() does.
                val curReport = cache.load(CACHE_CUR_REPORTS) as hf1?
                if (curReport != null) {
                    curReport.a(2.toByte())
                    readyQueue.add(curReport)
                    cache.a(CACHE_CUR_REPORTS, null)
                }
            }
        })
    }

    private fun splitReport(intervalCount: Int): hf1? {
        var track: hf1? = null
        if (currentReport != null) {
            track = hf1()
            // A report with state 0 and no event of type Y.m() is marked 1 before it is split.
            if (currentReport!!.d() == 0.toByte() && !hasPendingEvent(
                    currentReport!!.c().c()
                )
            ) {
                currentReport!!.a(1.toByte());
            }
            // The id comes from the given interval count and is set on currentReport before it is
            // passed to track.a.
            currentReport!!.c(composeId(intervalCount));
            track.a(currentReport!!)
            currentReport!!.f()
        }
        return track
    }

    /**
     * True only if some event has type Y.m(). A null list counts as having none.
     */
    private fun hasPendingEvent(cEvents: List<ef1>?): Boolean {
        if (cEvents != null) {
            for (e in cEvents) {
                if (e.c() == ff1.a.Y.m()) {
                    return true;
                }
            }
        }
        return false;
    }

    fun cancel() {
        handler.removeCallbacksAndMessages(null);
    }


    fun start(
        reportInfo: hf1,
        roomCreateTs: Long,
        joinTs: Long,
        interval: Int,
        baseTime: Long
    ) {
        this.joinTime = joinTs;
        this.roomCreateTime = roomCreateTs;
        this.reportInterval = interval;
        this.baseTime = baseTime;
        // The id uses the fields set just above and is computed on the caller's thread before the
        // post.
        reportInfo.c(composeId(getIntervalCount()))
        handler.post(object : Runnable {
            override fun run() {
                vf1.a(
                    TAG,
                    "start() called with: reportInfo = ${reportInfo.toString()}, roomCreateTs = $roomCreateTs, joinTs = $joinTs, interval = $interval"
                )
                // A report still active from an earlier start is queued for sending, not dropped.
                val old = currentReport;
                if (old != null) {
                    readyQueue.add(old);
                }
                currentReport = reportInfo
                cache.a(CACHE_CUR_REPORTS, currentReport);

            }
        })
    }

    fun addData(audioData: ByteArray?, videoData: ByteArray?, traceId: Int) {
        handler.post(object : Runnable {
            override fun run() {
                // traceId serves as the interval count in the split report's id.
                val reportInfo = splitReport(traceId)
                if (reportInfo != null) {
                    reportInfo.a(audioData);
                    reportInfo.b(videoData);
                    readyQueue.add(reportInfo);
                }
            }

        });
    }

    fun stop(audioData: ByteArray?, videoData: ByteArray?) {
        handler.post(object : Runnable {
            override fun run() {
                vf1.a(
                    TAG,
                    "stop() called with: audioData = $audioData, videoData = $videoData"
                )
                val reportInfo = splitReport(getIntervalCount())
                if (reportInfo != null) {
                    reportInfo.a(audioData);
                    reportInfo.b(videoData);
                    readyQueue.add(reportInfo);
                }
                currentReport = null;
                pendingEvents.clear()
                cache.a(CACHE_CUR_REPORTS, currentReport)
            }
        });
    }

    fun addEvent(event: ef1) {
        handler.post(object : Runnable {
            override fun run() {
                vf1.a(
                    TAG,
                    "addStaticticEvent:" + ff1.a.Y.a(event.c()) + " " + event.toString()
                )
                // Events that arrive with no current report wait in pendingEvents, except type
                // Y.q(), which is dropped. They are appended after the next event that finds a
                // report.
                val report = currentReport;
                if (report != null) {
                    report.c().c().add(event);
                    report.c().c().addAll(pendingEvents)
                    pendingEvents.clear()
                    // A Y.q() event marks the current report 2.
                    if (event.c() == ff1.a.Y.q()) {
                        report.a(2.toByte());
                    }
                } else if (event.c() != ff1.a.Y.q()) {
                    pendingEvents.add(event);
                }
            }
        });
    }

    /**
     * Returns 0 until start sets roomCreateTime. Otherwise it is (time since join +
     * roomCreateTime) / reportInterval, so 4500 + 6000 over 3000 gives 3. reportInterval must not
     * be 0, or the division throws ArithmeticException.
     */
    fun getIntervalCount(): Int {
        if (roomCreateTime == 0L) {
            return 0;
        }
        val now = yh1.a() - joinTime;
        return ((now + roomCreateTime) / reportInterval).toInt()
    }

    // High 32 bits: baseTime, low 32 bits: interval count.
    fun composeId(intervalCount: Int): Long {
        // The mask keeps a negative count from sign-extending into the baseTime half. For example,
        // baseTime 5 and count 3 give 0x0000000500000003.
        return (baseTime shl 32) or (intervalCount.toLong() and 0xffffffffL)
    }


    inner class ReportTask(var report: if1) :
        Runnable {
        override fun run() {
            // Removing pending copies first collapses the posts from readyQueue and the
            // self-reschedule into one run.
            handler.removeCallbacks(this)
            // With nothing queued, reports saved under CACHE_OLD_REPORTS are reloaded.
            if (readyQueue.isEmpty()) {
                val temp: Array<hf1>? =
                    cache.a(CACHE_OLD_REPORTS) as Array<hf1>?
                if (temp != null) {
                    readyQueue.addAll(temp)
                }
            }
            if (readyQueue.isEmpty()) {
                // Returns without rescheduling, so the task idles until readyQueue schedules it
                // again.
                return
            }

            // Only the head is sent per run, so at most one report goes out every 500 ms.
            val reportInfo = readyQueue[0]
            if (reportInfo != null) {
                // Reports whose e() is false are discarded unsent.
                if (!reportInfo.e()) {
                    readyQueue.remove(reportInfo)
                } else {
                    val result = report.a(reportInfo)
                    if (result == jf1.d.c()) {
                        if (readyQueue.size != 0 && readyQueue.size % 20 == 0) {
                            vf1.b(
                                TAG,
                                "report CODE_NOERR called $ size: " + readyQueue.size + " ,send data size " + reportInfo.size()
                            )
                        }
                        readyQueue.remove(reportInfo)
                    } else if (result == jf1.d.b()) {
                        vf1.a(
                            TAG,
                            "report CODE_NETWORK called $ size: " + readyQueue.size + " ,send data size " + reportInfo.size()
                        )
                        // The report goes to cache.b under the key the empty-queue reload reads,
                        // then leaves the queue.
                        cache.b(CACHE_OLD_REPORTS, reportInfo)
                        readyQueue.remove(reportInfo)
                    } else if (result == jf1.d.a()) {
                        vf1.a(
                            TAG,
                            "report CODE_DATAERR called $ size: " + readyQueue.size + " ,send data size " + reportInfo.size()
                        )
                        // The report is dropped without caching.
                        readyQueue.remove(reportInfo)
                    } else {
                        // Any other result leaves the report at the head, so it is retried on the
                        // next run.
                        vf1.a(
                            TAG,
                            "report else called $ size: " + readyQueue.size + " ,send data size " + reportInfo.size()
                        )
                    }
                }
            }
            handler.postDelayed(this, 500)
        }

    }

    companion object {
        private const val TAG = "StatisticReporter"
        private const val CACHE_OLD_REPORTS = "aestron_cache_old"
        private const val CACHE_CUR_REPORTS = "aestron_cache_cur"
        private const val MAX_DISK_CACHE_SIZE = 100000L
        private const val MAX_DISK_OBJ_COUNT = 500

    }
}
