/*
 * Resolves the current process name once and caches it, using double-checked locking on a volatile
 * field. On API 28 and later it asks Application.getProcessName. Earlier versions read
 * /proc/<pid>/cmdline and, if that gives nothing, scan ActivityManager's running processes for the
 * matching pid. The result can be null.
 */
package com.umeng.pro;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.CheckResult;
import androidx.annotation.Nullable;

import common.util.io.file.ByteBufferUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.List;

public class ProcessUtils {

    /**
     * Volatile so that a name written inside the lock is seen by the unlocked fast path on other
     * threads.
     */
    public static volatile String processName;

    @CheckResult
    @Nullable
    public static String getProcessName() {
        // A null or empty cache counts as unset, so a failed lookup is retried on the next call.
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        synchronized (ProcessUtils.class) {
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                processName = Application.getProcessName();
            } else {
                int pid = android.os.Process.myPid();
                final String name = readProcessName(pid);
                if (!TextUtils.isEmpty(name)) {
                    processName = name;
                } else {
                    // Fallback on using ActivityManager to query for the running processes
                    ActivityManager activityManager =
                            (ActivityManager) AppContextHolder.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
                    List<ActivityManager.RunningAppProcessInfo> processInfoList = null;
                    try {
                        // Any throwable from the query leaves the list null, which ends in a null
                        // name.
                        processInfoList = activityManager.getRunningAppProcesses();
                    } catch (Throwable ignored) {
                    }
                    // This local hides the static field; the class-qualified assignment below
                    // stores it, or null when no pid matched.
                    String processName = null;
                    if (processInfoList != null) {
                        for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
                            if (processInfo.pid == pid) {
                                processName = processInfo.processName;
                                break;
                            }
                        }
                    }
                    ProcessUtils.processName = processName;
                }
            }
        }
        return processName;
    }

    @Nullable
    public static String readProcessName(int pid) {
        BufferedReader reader = null;
        FileReader fileReader = null;
        try {
            fileReader = new FileReader("/proc/" + pid + "/cmdline");
            reader = new BufferedReader(fileReader);
            // trim strips leading and trailing characters up to space, which includes NUL padding;
            // a missing or empty file, where readLine returns null, ends in the catch and gives
            // null.
            return reader.readLine().trim();
        } catch (Exception ignored) {
            // ignored
        } finally {
            ByteBufferUtils.closeQuietly(reader);
            ByteBufferUtils.closeQuietly(fileReader);
        }
        return null;
    }

}
