/*
 * Holds process-wide log settings. init builds them from the config cached in shared preferences
 * and a country-code check for CN. It then applies the current config from the message bus and
 * reapplies it whenever the bus delivers a map. Until init runs, logSettings returns the shared
 * defaults.
 */
package com.umeng.pro

object XLogManager {
    val TAG = AvLog.tagOf("TraceLog_Settings")

    var xlogSetting: XLogSetting? = null
        private set

    val logSettings: XLogSetting
        get() = xlogSetting ?: XLogSetting.defaultSettings


    fun init(context: ChartComponents) {
        val countryCode = context.signalService.countryCode
        Logger.info(TAG, "init, countryCode : $countryCode")
        xlogSetting = XLogSetting(
            AppContextHolder.getAppContext().let {
                if (it != null) {
                    it.getSharedPreferences("xlog_settings", 0)
                        .getString("xlog_settings_cache", "")
                } else {
                    ""
                }
            },
            countryCode?.uppercase() == "CN"
        )
        // A non-empty bus config at this point overrides the cached values immediately.
        applyConfig(
            context = context,
            config = context.messageBus.getConfigString(3.toShort())
        )

        // Each map delivery triggers a fresh read of the same config from the bus.
        context.messageBus.addListener(object : ShortMapCallback {
            override fun onMapReceived(data: HashMap<Short, String>) {
                applyConfig(
                    context = context,
                    config = context.messageBus.getConfigString(3.toShort())
                )
            }
        })
    }

    fun applyConfig(context: ChartComponents, config: String?) {
        Logger.info(TAG, "parseConfig data : $config")
        xlogSetting?.parseConfig(config)
        // Only a non-empty config is cached, so an empty one never replaces the stored cache.
        if ((config?.length ?: 0) == 0) null else config?.also {
            AppContextHolder.getAppContext()
                ?.getSharedPreferences("xlog_settings", 0)
                ?.edit()
                ?.run {
                    putString("xlog_settings_cache", config)
                    apply()
                }
        }
        // statHttpUrl is handed to the timer service even when it is null.
        context.timerService.setTag(xlogSetting?.statHttpUrl)
    }
}
