/*
 * Walks an array by index; reading past the end restores the index and throws
 * NoSuchElementException instead.
 */
package com.umeng.pro

import java.util.NoSuchElementException

internal class ArrayIterator<out T>(private val array: Array<out T>) : Iterator<T> {
    private var index = 0
    override fun hasNext() = index < array.size
    override fun next(): T {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
