/*
 * report2 marshalls a ReportInfo into a little-endian buffer, sends its bytes as a JSON number
 * array through sendPayload, and returns a ReportResult code. sendPayload POSTs to reportUrl,
 * which is built from baseRemoteUrl or the default. It then resets the shared connection field to
 * null, so each call opens its own connection.
 */
package com.umeng.pro

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.json.JSONArray
import org.json.JSONObject

class HttpReporter {
    val defaultBaseUrl = "https://stats.example"
    @JvmField
    var baseRemoteUrl: String? = null
    fun setBaseRemoteUrl(baseRemoteUrl: String?) {
        this.baseRemoteUrl = baseRemoteUrl
        Logger.info("HttpReport", "set baseRemoteUrl : $baseRemoteUrl")
    }

    private val reportUrl: String
        /**
         * For example, baseRemoteUrl "X" gives "X/statsapi/upreport", while null or "" falls back
         * to defaultBaseUrl.
         */
        private get() = if (baseRemoteUrl == null || baseRemoteUrl!!.length == 0) {
            "$defaultBaseUrl/statsapi/upreport"
        } else {
            "$baseRemoteUrl/statsapi/upreport"
        }
    var connection: HttpURLConnection? = null
    /**
     * Returns success (0) only for HTTP 200 with a JSON code of 0, and error (2) for 200 with any
     * other code. It returns failure (1) for a non-200 status or any exception, including a body
     * that is not JSON or has no code.
     */
    private fun sendPayload(reportInfo: ByteArray): Int {
        var result = ReportResult.failure
        try {
            Logger.debug("HttpReport", "report url : $reportUrl")
            // 建立http请求
            if (connection == null) {
                val url = URL(reportUrl)
                connection = (url.openConnection() as HttpURLConnection).also {
                    it.connectTimeout = 10 * 1000
                    it.readTimeout = 10 * 1000
                    it.doOutput = true //可写入
                    it.doInput = true  //可读取
                    it.useCaches = false
                    it.instanceFollowRedirects = false
                    it.requestMethod = "POST"
                    it.setRequestProperty("Content-Type", "application/json;charset=utf-8")
                    it.setRequestProperty("Content-Length", "${reportInfo.size}") //发送的数据长度

                    it.connect()
                }
            }
            // 发送数据
            connection?.run {
                outputStream.write(reportInfo)
                // Only a 200 reply's body is read; its lines are joined with no separators and
                // then parsed as JSON.
                result = if (responseCode != 200) {
                    ReportResult.failure
                } else {
                    val br = BufferedReader(InputStreamReader(inputStream, "UTF-8"))
                    var line = br.readLine()
                    val sb = StringBuffer()
                    while (line != null) {
                        sb.append(line)
                        line = br.readLine()
                    }
                    val jsonObject = JSONObject(sb.toString())
                    val code = jsonObject.getInt("code")
                    Logger.debug("HttpReport", "result:$sb")
                    if (code == 0) ReportResult.success else ReportResult.error
                }
            }
        } catch (e: Exception) {
            // reportInfo is a ByteArray, so the concatenation logs its type and hash, not its
            // bytes.
            Logger.debug("HttpReport", "report() called with: reportInfo = " + reportInfo + " ${e.message}")
            result = ReportResult.failure
        } finally {
            try {
                connection?.disconnect()
            } catch (e: IOException) {
                Logger.warnThrowable("HttpReport", "关闭HTTP连接!", e)
            }
            connection = null
        }
        return result
    }

    /**
     * Starts as error, so a failure to marshall or build the JSON returns error (2); network and
     * reply outcomes come from sendPayload.
     */
    fun report2(reportInfo: ReportInfo): Int {
        var result = ReportResult.error
        try {
            val buffer = ByteBuffer.allocate(reportInfo.size())
            buffer.order(ByteOrder.LITTLE_ENDIAN)
            reportInfo.marshall(buffer)
            (buffer as Buffer).rewind()
            // rewind leaves the limit at capacity, so payload holds all size() bytes, including
            // any that marshall left unwritten.
            val payload = ByteArray(buffer.remaining())
            buffer.get(payload)
            val jsonObject = JSONObject()
            // Each byte becomes a signed JSON number from -128 to 127; for example, 0xFF is sent
            // as -1.
            jsonObject.putOpt("data", JSONArray(payload.toList()))
            jsonObject.put("showbody", 0)
            Logger.debug("HttpReport", "send info ！-> $reportInfo")
            result = sendPayload(jsonObject.toString().toByteArray(Charsets.UTF_8))
        } catch (e: Exception) {
            Logger.warnThrowable("HttpReport", "report: ", e)
        }
        return result
    }
}
