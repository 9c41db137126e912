/*
 * Builds an event with source 3 that stores its type and a "time" entry when created.
 */
package com.umeng.pro

class DeviceEvent(val type: Int) : Event(3) {
    init {

        put("time", NetworkUtils4.getTimeMillis())
    }

    override fun toString(): String {
        return "DeviceEvent(type=$type)${super.toString()}"
    }

    companion object
}
