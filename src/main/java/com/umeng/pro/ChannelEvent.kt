package com.umeng.pro

/**
 * An event of the channel as the engine's callbacks report it: source 2, with its type.
 */
class ChannelEvent(val type: Int) : Event(2) {
    init {
        put("time", NetworkUtils4.getTimeMillis())
    }

    override fun toString(): String {
        return "ChannelEvent(type=$type)${super.toString()}"
    }
}
