/*
 * Builds the JSON body of a log report from a ReportEntry and points it at /log/report, on the
 * configured host first and the default host as backup. The entry's callback is handed to
 * TraceLogRequest.
 */
package com.umeng.pro

import org.json.JSONObject

/**
 * Tells the log server where an uploaded log file lies.
 */
class ReportRequest(val entry: ReportEntry) : TraceLogRequest(entry.callBack) {
    override fun getPrimaryUrl(): String = "${getUrl()}/log/report"
    override fun getBackupUrl(): String = "${getDefaultUrl()}/log/report"

    override fun getBody(): String {
        val requestObj = JSONObject()
        try {
            val uuid = DeviceIdUtils.getDeviceId(AppContextHolder.getAppContext()) ?: ""
            // The same timestamp goes into the body and into generateSign, so the token matches
            // the fields sent.
            val timestamp = System.currentTimeMillis()
            requestObj.put("timestamp", timestamp)
            requestObj.put("appidstr", entry.appIdStr)
            requestObj.put("uuid", uuid)
            requestObj.put("url", entry.url)
            requestObj.put("expire", entry.expire)
            requestObj.put("size", entry.size)
            requestObj.put("type", entry.uploadType)
            requestObj.put("token", generateSign(entry.appIdStr, uuid, timestamp))
        } catch (e: Exception) {
            Logger.errorThrowable(TAG, "ReportRequest createBody error", e)
        }
        return requestObj.toString()
    }
}
