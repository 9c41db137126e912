/*
 * Network types, each with a Short code; UnKnow uses 255.
 */
package com.umeng.pro

enum class  NetworkType(val code : Short) {
    Unavailable(0),
    Wifi(1),

    _2G(2),
    _3G(3),
    _4G(4),
    _5G(5),
    UnKnow(255)
}
