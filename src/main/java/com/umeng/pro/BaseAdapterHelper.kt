/*
 * Each method and both property getters throw NullPointerException as soon as they run, so none
 * returns a value; the class is open but its members are final, so subclasses cannot override
 * them.
 */
package com.umeng.pro

import com.chad.library.adapter.base.viewholder.BaseViewHolder

open class BaseAdapterHelper {
    fun clear() {
        throw NullPointerException()
    }

    fun remove(position: Int) {
        throw NullPointerException()
    }

    fun convert(holder: BaseViewHolder) {
        throw NullPointerException()
    }

    val adapter: ItemList
        get() {
            throw NullPointerException()
        }
    val headerHelper: ItemProvider
        get() {
            throw NullPointerException()
        }

    fun isEmpty(): Boolean {
        throw NullPointerException()
    }

    fun notifyChanged() {
        throw NullPointerException()
    }
}
