/*
 * Parses an upload-token response. bfsToken and saveDay come from its JSON. Null or empty input,
 * or JSON that fails to parse (logged), leaves them at null and 0.
 */
package com.umeng.pro

import org.json.JSONObject

class XlogUploadResult(config: String?) {
    var bfsToken: String? = null
        private set
    var saveDay: Int = 0
        private set

    init {
        try {
            config?.takeIf { it.isNotEmpty() }?.run {
                JSONObject(this).apply {
                    bfsToken = optString("bfstoken")
                    saveDay = optInt("saveday")
                }
            }
        } catch (e: Exception) {
            AppLogger.error(TAG, "XlogUploadResult parse error,", e)
        }
    }

    companion object {
        val TAG: String = AvLog.tagOf("TraceLog_GetToken")
    }
}
