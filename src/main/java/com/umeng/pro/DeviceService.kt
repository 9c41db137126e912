package com.umeng.pro

/**
 * The engine's statistics: it is told every event, keeps the channel's figures and reports them.
 */
interface DeviceService {
    var statManager: StatManager

    /**
     * Milliseconds since the channel was joined, 0 outside a channel.
     */
    fun getCallDuration(): Int

    fun notifyEvent(event: Event)

    /**
     * The URL the statistics are sent to.
     */
    fun setTag(tag: String?)

    /**
     * The times of the channel's first packets and frames, for the leave report.
     */
    fun getStats(): ChannelStats
}
