/*
 * Picks a stats URL from the region flag at construction; statsUrl can be read but not set from
 * outside.
 */
package com.umeng.pro

class LocalXLogUrl(isChina: Boolean) {
    var statsUrl: String = "https://stats.vendor.example"
        private set

    override fun toString(): String = "LocalXLogUrl[xLogUrl : $statsUrl]"

    init {
        statsUrl = if (isChina) {
            "https://stats.vendor.cn.example"
        } else {
            "https://stats.vendor.example"
        }
    }
}
