/*
 * Builds typed analytics events, and each UserEvent stamps its creation time. The builder in
 * FACTORY fills a type-24 event from a join-channel response. A null response yields only the
 * time. A failed response adds just the status code. A successful one adds channel, address and
 * timing fields.
 */
package com.umeng.pro

class UserEvent(val type: Int) : Event(1) {
    init {
        put("time", NetworkUtils4.getTimeMillis())
    }

    override fun toString(): String {
        return "UserEvent(type=$type)${super.toString()}"
    }

    class UserEventBuilder {
        fun create(res: JoinChannelRes?, elapsed: Long, ispk: Boolean): Event {
            return UserEvent(24).apply {
                res?.also { response ->
                    put("resCode", response.statusCode)
                    // Leaves only the lambda, so the event is still returned with the status code
                    // alone.
                    if (!response.isSuccess) return@also
                    put("uid", response.uid)
                    put("channelName", response.channelName)
                    put("sid", response.sid)
                    put("elapsedTime", elapsed)
                    put("appId", response.appId)
                    put("serverTs", response.timestamp)
                    put("tokenRemainSeconds", response.tokenRemainSeconds)
                    put("msIp", response.mediaProxyInfo)
                    put("vsIp", response.videoProxyInfo)
                    put("ispk", ispk)
                    put(
                        "reportInterval",
                        if (response.extraFlag > 0) {
                            response.extraFlag
                        } else {
                            3.toByte()
                        }
                    )
                    // Uses reserved1 when it is positive, else sidTimestamp times 1000; for
                    // example, 0 and 1700 give 1700000.
                    val createTime: Long = response.reserved1.takeIf { it > 0 }
                        ?: (response.sidTimestamp * 1000L)
                    put("createChannelTs", createTime)
                    // Same rule for the join time, with reserved2 and timestamp.
                    val joinTime: Long = response.reserved2.takeIf { it > 0 }
                        ?: (response.timestamp * 1000L)
                    put("joinChannelTs", joinTime)
                }
            }
        }
    }

    companion object {
        val FACTORY: UserEventBuilder = UserEventBuilder()
    }
}
