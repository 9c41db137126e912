/*
 * Sends a JSON body built by a subclass as a POST request on a shared background thread. The
 * outcome goes to an optional callback as a JoinResult. post queues the work, and sendRequest does
 * the blocking HTTP call. sendRequest turns every outcome, including exceptions, into a
 * JoinResult. If the primary result is not a success and a different backup URL exists, the backup
 * is tried and its result is passed on instead.
 */
package com.umeng.pro

import android.os.Handler
import android.os.HandlerThread
import org.json.JSONObject
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

abstract class TraceLogRequest(private val callback: ((JoinResult) -> Unit)?) {

    companion object {
        val TAG = AvLog.tagOf("TraceLog_Request")

        /**
         * Runs on the calling thread. A non-200 status gives a result with that status and the
         * response message. A 200 reply is parsed as JSON, and its code field is used, or -1 if
         * that field is missing.
         */
        private fun sendRequest(request: TraceLogRequest, url: String): JoinResult {
            val body = request.getBody()
            Logger.info(TAG, "doRequest url : $url, body ：$body")
            val postData = body.toByteArray()

            var conn: HttpURLConnection? = null

            return try {
                conn = URL(url).openConnection() as HttpURLConnection
                conn.connectTimeout = 10000
                conn.readTimeout = 10000
                conn.doOutput = true
                conn.doInput = true
                conn.useCaches = false
                // Redirects are not followed, so a 3xx reply comes back as a non-200 result.
                conn.instanceFollowRedirects = false
                conn.requestMethod = "POST"
                conn.setRequestProperty("Content-Type", "application/json;charset=utf-8")
                conn.setRequestProperty("Content-Length", "${postData.size}")

                conn.connect()

                conn.outputStream.write(postData)

                if (conn.responseCode != HttpURLConnection.HTTP_OK) {
                    JoinResult(conn.responseCode, null, conn.responseMessage)
                } else {
                    val bufferedReader = BufferedReader(InputStreamReader(conn.inputStream, "UTF-8"))
                    var line: String? = bufferedReader.readLine()
                    val result = StringBuffer()
                    while (line != null) {
                        result.append(line)
                        line = bufferedReader.readLine()
                    }
                    Logger.info("HttpPostUtils", "postUrl result : $result")
                    // A reply that is not valid JSON, including an empty one, throws here and ends
                    // in the catch branch.
                    val jsonObject = JSONObject(result.toString())
                    JoinResult(jsonObject.optInt("code", -1), jsonObject, result.toString())
                }
            } catch (e: Exception) {
                Logger.error("HttpPostUtils", "report() called with: reportInfo = $postData error : $e")
                // Any exception from connecting, writing, reading or parsing becomes code 64500,
                // with the exception text as the message.
                JoinResult(64500, null, "$e")
            } finally {
                try {
                    // Runs on every path. conn is still null if the URL or openConnection threw.
                    conn?.disconnect()
                } catch (e: IOException) {
                    Logger.errorThrowable("HttpPostUtils", "关闭HTTP连接!", e)
                }
            }.apply {
                Logger.info(TAG, "doRequest url : $url, response :$this")
            }.apply {
                if (!isSuccess()) {
                    Logger.error(TAG, "doRequest url : $url, failed code ： $code, responseStr : $message")
                }
            }
        }
    }

    fun getUrl(): String? {
        // The remote URL is used only when it is non-null and non-empty; otherwise the local stats
        // URL is used.
        return if (XLogManager.logSettings.remoteXLogUrl?.xLogUrl.isNullOrEmpty()) {
            getDefaultUrl()
        } else {
            XLogManager.logSettings.remoteXLogUrl?.xLogUrl
        }
    }

    fun getDefaultUrl(): String {
        return XLogManager.logSettings.localXLogUrl.statsUrl
    }

    abstract fun getPrimaryUrl(): String

    abstract fun getBackupUrl(): String

    fun post() {
        // Lazily create the shared request thread and its handler
        val handler: Handler = synchronized(HandlerManager::class.java) {
            if (HandlerManager.httpRequestThread == null) {
                HandlerManager.httpRequestThread = HandlerThread("rtm_http_req")
                HandlerManager.httpRequestThread!!.start()
            }
            if (HandlerManager.httpRequestHandler == null) {
                HandlerManager.httpRequestHandler = HandlerManager.SafeHandler(
                    HandlerManager.httpRequestThread!!.looper,
                    "rtm_http_req_call_and_callback"
                )
            }
            HandlerManager.httpRequestHandler!!
        }
        handler.post {
            try {
                // Requests from all instances run one at a time on this single thread, and the
                // callback also runs on it.
                val result = sendRequest(this, getPrimaryUrl())
                if (result.isSuccess()) {
                    callback?.invoke(result)
                } else {
                    // The backup result is passed on whether it succeeds or not. When both URLs
                    // are equal, no retry is made.
                    if (getPrimaryUrl() != getBackupUrl()) {
                        val backupResult = sendRequest(this, getBackupUrl())
                        callback?.invoke(backupResult)
                    } else {
                        callback?.invoke(result)
                    }
                }
            } catch (e: Exception) {
                // If a URL getter throws, no callback is made. An exception thrown by the callback
                // itself is also only logged.
                Logger.errorThrowable(TAG, "doRequest error", e)
            }
        }
    }


    /**
     * Joins appid, uuid and ts, then applies MD5 three times, upper-casing each digest before the
     * next round. The same inputs always give the same signature.
     */
    fun generateSign(appidStr: String, uuid: String, ts: Long): String {
        val str = "$appidStr$uuid$ts"
        val md51 = NetUtils.md5(str).uppercase()
        val md52 = NetUtils.md5(md51).uppercase()
        val level3Md5 = NetUtils.md5(md52).uppercase()
        return level3Md5
    }

    abstract fun getBody(): String
}
