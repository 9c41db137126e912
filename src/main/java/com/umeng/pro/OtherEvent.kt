package com.umeng.pro

/**
 * An event from outside the SDK, channel and device: source 4.
 */
class OtherEvent(val type: Int) : Event(4) {
    override fun toString(): String {
        return "OtherEvent(type=$type)${super.toString()}"
    }
}
