package com.umeng.pro

/**
 * Returns a [List] that wraps the original array.
 */
public fun <T> Array<out T>.asList(): List<T> = ArraysUtilJVM.asList<T>(this)
