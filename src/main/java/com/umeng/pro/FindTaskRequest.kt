/*
 * Builds the findtask trace-log request: both URLs end in /log/findtask, one under getUrl() and
 * the backup under getDefaultUrl(), and the body is a JSON object carrying appidstr and this
 * device's uuid.
 */
package com.umeng.pro

import org.json.JSONObject

class FindTaskRequest(val appIdStr: String, requestCallback: ((JoinResult) -> Unit)?) : TraceLogRequest(requestCallback) {
    override fun getPrimaryUrl(): String = "${getUrl()}/log/findtask"
    override fun getBackupUrl(): String = "${getDefaultUrl()}/log/findtask"
    override fun getBody(): String {
            val requestObj = JSONObject()
            try {
                requestObj.put("appidstr", appIdStr)
                requestObj.put("uuid", DeviceIdUtils.getDeviceId(AppContextHolder.getAppContext()))
            } catch (ignore: Exception) {
            }
            return requestObj.toString()
        }
}
