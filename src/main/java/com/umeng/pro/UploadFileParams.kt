/*
 * Parses a JSON string into a task count and, only when that count is exactly 1, a nested task's
 * start and end times. A parse failure is logged rather than thrown, so fields keep whatever was
 * set before it: 0 and null by default.
 */
package com.umeng.pro

import org.json.JSONObject

class UploadFileParams(val data: String) {
    var taskCount: Int = 0
    var taskInfo: TaskInfo? = null

    init {
        try {
            JSONObject(data).run {
                taskCount = optInt("taskcount")
                if (hasSingleTask()) {
                    taskInfo = TaskInfo(optString("taskinfo"))
                }
            }
        } catch (e: Exception) {
            AppLogger.error(TAG, "UploadFileParams parse error,", e)
        }
    }

    fun hasSingleTask(): Boolean = taskCount == 1

    class TaskInfo(taskInfo: String?) {
        var startTime: Long = 0
        var endTime: Long = 0

        init {
            try {
                // Null or empty task text skips parsing, so both times stay 0.
                taskInfo?.takeIf { it.isNotEmpty() }?.run {
                    JSONObject(this).apply {
                        optString("taskid")
                        optString("sendtime")
                        optString("appidstr")
                        optString("uuid")
                        // Both times are scaled by 1000; for example, 5 becomes 5000. Missing keys
                        // give 0.
                        startTime = optLong("starttime") * 1000
                        endTime = optLong("endtime") * 1000
                        optString("handler")
                    }
                }
            } catch (e: Exception) {
                AppLogger.error(TAG, "TaskInfo parse error,", e)
            }
        }
    }

    companion object {
        val TAG: String = AvLog.tagOf("TraceLog_FileParams")
    }
}
