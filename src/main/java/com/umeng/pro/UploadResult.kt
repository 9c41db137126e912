/*
 * Parses an upload response JSON into url, expire and size, and keeps the defaults on failure.
 */
package com.umeng.pro

import org.json.JSONObject

class UploadResult(val rawData: String) {
    var url: String = ""
    var expire: String = ""
    var size: Int = 0 // K
    init {
        try {
            val jsonObject = JSONObject(rawData)
            url = jsonObject.optString("url")
            expire = jsonObject.optString("expire")
            jsonObject.optString("md5")
            // Size is read as a string and divided by 1000: "1500000" gives 1500 and empty gives
            // 0. Non-numeric text throws, is logged, and leaves size at 0.
            size = (jsonObject.optString("size")?.takeIf { it.isNotEmpty() }?.toLong()?.div(1000))?.toInt() ?: 0
        } catch (e: Exception) {
            AppLogger.error(TAG, "XlogUploadResult parse error,", e)
        }
    }

    companion object {
        val TAG: String = AvLog.tagOf("TraceLog_UploadResult")
    }
}
