/*
 * A LinkedList that limits single additions to maxSize elements and reports every change through
 * the abstract notifyChanged: true after add, addAll and clear, false after a successful remove.
 * contains, indexOf, lastIndexOf, remove and size are final and forward to open hooks, so
 * subclasses change lookup, removal and size behaviour there. The *AndNotify variants take a flag
 * so that callers can change the list without a notification.
 */
package com.umeng.pro

import java.util.LinkedList

abstract class BoundedList<T : Marshallable> : LinkedList<T> {
    var maxSize = 500

    constructor(initialMax: Int) {
        maxSize = initialMax
    }

    /**
     * Unlike addAndNotify, this method does not trim to maxSize, so a bulk add can leave more than
     * maxSize elements. It notifies only when the list actually changed.
     */
    fun addAllAndNotify(c: Collection<T>, notify: Boolean): Boolean {
        val ret = super.addAll(c)
        if (ret && notify) {
            notifyChanged(true)
        }
        return ret
    }

    override fun addAll(c: Collection<T>): Boolean {
        return addAllAndNotify(c, true)
    }

    abstract fun notifyChanged(add: Boolean)
    open fun containsItem(o: T): Boolean {
        return super.contains(o)
    }

    open fun indexOfItem(o: T): Int {
        return super.indexOf(o)
    }

    open fun lastIndexOfItem(o: T): Int {
        return super.lastIndexOf(o)
    }

    override fun clear() {
        clearAndNotify(true)
    }

    final override fun contains(o: T): Boolean {
        return containsItem(o)
    }

    final override fun indexOf(o: T): Int {
        return indexOfItem(o)
    }

    final override fun lastIndexOf(o: T): Int {
        return lastIndexOfItem(o)
    }

    final override fun remove(o: T): Boolean {
        return removeItem(o)
    }

    final override val size: Int
        get() = sizeInternal()

    open fun removeItem(o: T): Boolean {
        return removeAndNotify(o, true)
    }

    fun removeAndNotify(o: T, notify: Boolean): Boolean {
        val result = super.remove(o)
        if (result && notify) {
            notifyChanged(false)
        }
        return result
    }

    /**
     * Notifies with true even when the list was already empty.
     */
    fun clearAndNotify(notify: Boolean) {
        super.clear()
        if (notify) {
            notifyChanged(true)
        }
    }

    open fun sizeInternal(): Int {
        return super.size
    }

    /**
     * The trim runs after the add. With maxSize 2 and [a, b], adding c gives [a, b, c], then the
     * head a is dropped, leaving [b, c]. The size check reads sizeInternal, so overriding that
     * hook changes when trimming happens.
     */
    fun addAndNotify(o: T, notify: Boolean): Boolean {
        val ret = super.add(o)
        if (size > maxSize) {
            super.removeAt(0)
        }
        if (ret && notify) {
            notifyChanged(true)
        }
        return ret
    }

    override fun add(o: T): Boolean {
        return addAndNotify(o, true)
    }
}
