package com.umeng.pro

import org.json.JSONObject

class FindTaskRequest(val appIdStr: String, requestCallback: Callback<in JoinResult, Unit>?) : TraceLogRequest(requestCallback) {
    override val primaryUrl: String = "$url/log/findtask"
    override val backupUrl: String = "$defaultUrl/log/findtask"
    /**
     * Rebuilt on each read. An exception leaves out the remaining keys, and the partial JSON is
     * still returned.
     */
    override val body: String
        get() {
            val requestObj = JSONObject()
            try {
                requestObj.put("appidstr", appIdStr)
                requestObj.put("uuid", DeviceIdUtils.getDeviceId(AppContext.context))
            } catch (ignore: Exception) {
            }
            return requestObj.toString()
        }
}
