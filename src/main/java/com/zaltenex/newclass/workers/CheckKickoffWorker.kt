/*
 * Periodically asks the account store whether this device's session has been kicked off and, if
 * so, broadcasts a kick-out intent. The companion enqueues one uniquely named periodic request
 * every 15 minutes on a connected network, and it cancels that request by the same name. doWork is
 * what WorkManager runs on each period. It needs a device id and a session id, adds the user id
 * from AccountUtils, and turns the store's response into the Result it returns.
 */
package com.zaltenex.newclass.workers

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.zaltenex.newclass.utils.AccountUtils
import com.umeng.pro.ServiceLocator
import com.google.gson.Gson
import com.yy.android.educommon.log.AppLogger
import java.util.concurrent.TimeUnit

class CheckKickoffWorker(val appContext: Context, workerParameters: WorkerParameters) :
        Worker(appContext, workerParameters) {

    companion object {
        @JvmStatic
        fun enqueueWork(context: Context) {
            // The work runs only while a network connection is available.
            val constraints = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            val checkKickWorker =
                    PeriodicWorkRequest.Builder(CheckKickoffWorker::class.java, 15L, TimeUnit.MINUTES)
                            .setConstraints(constraints)
                            .build()
            // KEEP leaves any request already queued under this name in place, so repeated calls
            // do not reset its 15-minute schedule.
            WorkManager.getInstance(context)
                    .enqueueUniquePeriodicWork(
                            "check_kick_off_worker",
                            ExistingPeriodicWorkPolicy.KEEP, checkKickWorker
                    )
        }

        @JvmStatic
        fun cancelWork(context: Context) {
            // This uses the same unique name as enqueueWork, so the two must change together.
            WorkManager.getInstance(context)
                    .cancelUniqueWork("check_kick_off_worker")
        }
    }

    override fun doWork(): Result {
        Log.d("CheckKickoffWorker", "CheckKickoffWorker start")
        val installID = com.lorlanex.android.service.ServiceLocator.getAppService().getDeviceId(applicationContext)
        val sessionId = AccountUtils.getSessionId()
        // If either id is empty, the run reports failure without contacting the store.
        if (installID.isEmpty() || sessionId.isEmpty()) {
            return Result.failure()
        }

        // Stays retry unless the check below reports a kick-off before returning
        var result = Result.retry()

        val userService = ServiceLocator.getInstance().getStore()
        userService.checkSession(
                AccountUtils.getUserId(), installID,
                sessionId
        )
                .subscribe({ sessionCheckRes ->
                    if (sessionCheckRes.isSuccessful
                            && sessionCheckRes.data != null
                            && sessionCheckRes.data.doKick == 1) {
                        val intent = Intent("hqqt.intent.action_KICK_OUT")
                        if (sessionCheckRes.data != null) {
                            // The message info is serialized to JSON and attached under
                            // kick_out_msg for whoever receives the broadcast.
                            intent.putExtra("kick_out_msg",
                                    Gson().toJson(sessionCheckRes.data.msginfo))
                        }
                        appContext.sendBroadcast(intent)
                        result = Result.success()
                    }
                }, { e ->
                    AppLogger.error(this@CheckKickoffWorker, e.message)
                })
        return result
    }
}
