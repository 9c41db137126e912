/*
 * Builds the join trace-log request from a JoinEntry: both URLs end in /log/join. The body carries
 * the entry's fields, the device uuid, the media LBS address, a timestamp and a token from
 * generateSign.
 */
package com.umeng.pro

import org.json.JSONObject

/**
 * The entry's Callback is adapted to a plain function for TraceLogRequest; a null callBack passes
 * null.
 */
class JoinTaskRequest(val entry: JoinEntry) : TraceLogRequest(entry.callBack?.let { cb -> { result: JoinResult -> cb(result) } }) {
    override fun getPrimaryUrl(): String = "${getUrl()}/log/join"
    override fun getBackupUrl(): String = "${getDefaultUrl()}/log/join"
    override fun getBody(): String {
            val requestObj = JSONObject()
            try {
                // A null device id becomes an empty string, so one uuid value and one timestamp
                // feed both the body and the token.
                val uuid = DeviceIdUtils.getDeviceId(AppContextHolder.getAppContext()) ?: ""
                val timestamp = System.currentTimeMillis()
                requestObj.put("timestamp", timestamp)
                requestObj.put("appidstr", entry.appIdStr)
                requestObj.put("uuid", uuid)
                requestObj.put("medialbs_ip", MediaServer.lbsIp.toString())
                requestObj.put("uid", entry.uid.toString())
                requestObj.put("channelName", entry.channelName)
                requestObj.put("sid", entry.sid)
                requestObj.put("token", generateSign(entry.appIdStr, uuid, timestamp))
            } catch (e: Exception) {
                Logger.errorThrowable(TAG, "JoinUuidTask createBody error", e)
            }
            return requestObj.toString()
        }
}
