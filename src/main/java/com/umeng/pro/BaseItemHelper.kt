/*
 * remove throws NullPointerException for any position; subclasses cannot override it.
 */
package com.umeng.pro

open class BaseItemHelper {
    fun remove(position: Int) {
        throw NullPointerException()
    }
}
