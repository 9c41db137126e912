/*
 * Builds the JSON body for a token request that is posted to the primary host or the default host
 * under one path. The body holds the app id, the device id, the current time, a signature over
 * those three, and platform 1.
 */
package com.umeng.pro

import org.json.JSONObject

class BfsTokenRequest(val appId: String, callback: ((JoinResult?) -> Unit)?) :
    TraceLogRequest(callback) {
    val tokenUrl: String = getUrl() + "/log/getbfstoken"
    val backupTokenUrl: String = getDefaultUrl() + "/log/getbfstoken"

    override fun getPrimaryUrl(): String {
        return tokenUrl
    }

    override fun getBackupUrl(): String {
        return backupTokenUrl
    }

    override fun getBody(): String {
        val body = JSONObject()
        try {
            val timestamp = System.currentTimeMillis()
            // A null device id is signed as an empty string. If a put throws, the body returns
            // with only the fields added so far.
            val uid = DeviceIdUtils.getDeviceId(AppContextHolder.getAppContext()) ?: ""
            body.put("appidstr", appId)
            body.put("uuid", DeviceIdUtils.getDeviceId(AppContextHolder.getAppContext()))
            body.put("timestamp", timestamp)
            body.put("token", generateSign(appId, uid, timestamp))
            body.put("platform", 1)
        } catch (_: Exception) {
        }
        return body.toString()
    }
}
