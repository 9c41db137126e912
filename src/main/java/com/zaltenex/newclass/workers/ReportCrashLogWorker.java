/*
 * Packs a crash log together with the current day's app log into one zip and uploads it as crash
 * feedback from a background WorkManager job. The crash message and crash log path come from the
 * job's input data. An upload that reports true ends the job as success, while a false result or
 * any exception asks WorkManager to retry.
 */
package com.zaltenex.newclass.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.zaltenex.newclass.utils.AccountUtils;
import com.zaltenex.newclass.utils.FilePaths;
import com.umeng.pro.FileZipper;
import com.umeng.pro.FeedbackUploader;
import com.umeng.pro.FeedbackCategory;
import com.yy.android.educommon.log.AppLogger;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

public class ReportCrashLogWorker extends Worker {
    public ReportCrashLogWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        String strMessage = getInputData().getString("key_crash_message");
        String crashLogPath = getInputData().getString("key_log_path");
        try {
            File crash = new File(crashLogPath);
            // The current time only picks which day's app log file name is built below.
            Date today = Calendar.getInstance().getTime();
            // The directory and the file name on the next line follow the same logging switch, so
            // the zipped app log is the kind currently being written.
            String dirPath = AppLogger.isLogEnabled() ? FilePaths.getXLogDir() : FilePaths.getLogDir();
            String logFilePath = dirPath + File.separator + (AppLogger.isLogEnabled() ? AppLogger.getXlogFileName("", today) : AppLogger.getDailyLogFileName(today));
            // The archive has a fixed name inside the log directory, so every run targets the same
            // path.
            String logZipPath = dirPath + File.separator + "crash_logs.zip";
            FileZipper.zip(new File[]{crash, new File(logFilePath)}, new File(logZipPath));
            boolean result = FeedbackUploader.getInstance().upload(strMessage, logZipPath, AccountUtils.getMobile(), AccountUtils.getUserId(), FeedbackCategory.CRASH, 999);
            if (result) {
                return Result.success();
            } else {
                return Result.retry();
            }
        } catch (Exception e) {
            // A missing crash path makes new File throw NullPointerException, which lands here too
            // and is retried rather than failed.
            return Result.retry();
        }
    }
}
