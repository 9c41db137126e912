package com.umeng.pro

/**
 * Creates an [Iterator] for an array.
 */
public fun <T> iterator(array: Array<out T>): Iterator<T> = ArrayIterator(array)
