/*
 * Holds log upload settings parsed from JSON: query interval, region-specific remote and local
 * URLs, storage URLs, cache lifetime, an enable flag and a stats URL. The constructor parses the
 * given config, and later parseConfig calls overwrite the fields in place. Null or empty input
 * changes nothing. Unparseable JSON is logged and also changes nothing. isChina, fixed at
 * construction, selects which remote and local URL apply.
 */
package com.umeng.pro

import java.util.concurrent.TimeUnit
import org.json.JSONObject

class XLogSetting(defaultConfig: String?, val isChina: Boolean) {

    var queryInterval: Long = DEFAULT_QUERY_INTERVAL
        private set

    var remoteXLogUrl: RemoteXLogUrl? = null
        private set

    /**
     * Fixed at construction from isChina; parseConfig never replaces it.
     */
    var localXLogUrl: LocalXLogUrl = LocalXLogUrl(isChina)
        private set

    var xlogBfsUrl: String = ""
        private set
    var xlogBfsCnUrl: String = ""
        private set

    var keepAliveTime: Long = DEFAULT_CACHE_SECONDS
        private set

    var isXlogEnable: Boolean = true
        private set

    var statHttpUrl: String? = null
        private set

    init {
        Logger.info(XLogManager.TAG, "XLogSetting init defaultConfig : $defaultConfig")
        parseConfig(defaultConfig)
    }

    fun parseConfig(config: String?) {
        var data = config
        try {
            // Null and empty strings are treated alike, so both skip parsing.
            if (data?.length ?: 0 <= 0) data = null
            data?.also {
                val jsonObject = JSONObject(it)
                // Seconds become milliseconds; for example, 30 becomes 30000. A value of 0 or a
                // missing key keeps the current interval.
                val interval = jsonObject.optLong("xlog_query_interval", 0) * 1000
                if (interval > 0) {
                    queryInterval = interval
                }
                // Rebuilt on every successful parse; missing keys give empty strings rather than
                // null.
                remoteXLogUrl = RemoteXLogUrl(
                    jsonObject.optString("xlog_http_url_cn"),
                    jsonObject.optString("xlog_http_url"),
                    isChina
                )
                xlogBfsUrl = jsonObject.optString("xlog_bfs_url")
                xlogBfsCnUrl = jsonObject.optString("xlog_bfs_url_cn")
                // Days become seconds; for example, 3 gives 259200. A value of 0 or a missing key
                // keeps the current lifetime.
                val cacheSeconds = TimeUnit.DAYS.toSeconds(jsonObject.optLong("xlog_cache_day", 0))
                if (cacheSeconds > 0) {
                    keepAliveTime = cacheSeconds
                }
                // A missing key counts as enabled; any value other than 1 disables.
                isXlogEnable = jsonObject.optInt("xlog_enable", 1) == 1
                // A missing key yields an empty string, not null.
                statHttpUrl = jsonObject.optString("stat_http_url")
            }
        } catch (e: Exception) {
            Logger.errorThrowable(XLogManager.TAG, "XLogSetting parse error", e)
        }
        Logger.info(XLogManager.TAG, "XLogConfig after update : $this")
    }

    override fun toString(): String =
        "XLogSetting[isChina : " +
        "$isChina, remoteXLogUrl : $remoteXLogUrl, " +
        "loaclXLogUrl : $localXLogUrl, " +
        "xlogBfsUrl : $xlogBfsUrl, " +
        "xlogBfsCnUrl : $xlogBfsCnUrl " +
        "keeAliveTime : $keepAliveTime, " +
        "isXlogEnable : $isXlogEnable, " +
        "statHttpUrl ： $statHttpUrl" +
        "]"

    /**
     * Supplies the shared defaults: an empty config, so all initial values, for the non-China
     * region, logging an error each time it builds one.
     */
    object XLogSettingInitializer : Provider<XLogSetting> {
        override fun invoke(): XLogSetting =
            XLogSetting("", false).also {
                Logger4.error(
                    XLogManager.TAG,
                    "error, resolvedLogConfig is null"
                )
            }
    }

    companion object {
        val DEFAULT_QUERY_INTERVAL: Long = TimeUnit.HOURS.toMillis(1)
        val DEFAULT_CACHE_SECONDS: Long = TimeUnit.DAYS.toSeconds(7)
        /**
         * Built once, on first access, through the initializer.
         */
        val defaultSettings: XLogSetting by lazy { XLogSettingInitializer() }
    }

    /**
     * Keeps only the URL for the selected region; the other is discarded.
     */
    class RemoteXLogUrl(cn: String?, global: String?, isChina: Boolean) {
        var xLogUrl: String? = ""
            private set

        override fun toString(): String = "RemoteXLogUrl[xLogUrl : $xLogUrl]"

        init {
            if (isChina) {
                xLogUrl = cn
            } else {
                xLogUrl = global
            }
        }
    }
}
