package com.umeng.pro

/**
 * The log upload of the engine: asks the log server whether logs are wanted, at joining and
 * leaving a channel.
 */
interface SettingsMarker {
    fun startQueryLoop()

    fun queryUploadStatus()
}
