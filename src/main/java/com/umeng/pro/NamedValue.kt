/*
 * Immutable holder of a timestamp, a name and an optional extra string.
 */
package com.umeng.pro

class NamedValue(
    val timestamp: Long,
    val name: String,
    val extra: String?
)
