package com.umeng.pro

internal fun <T> Array<out T>.asCollection(): Collection<T> = ArrayAsCollection(this, isVarargs = false)

fun <T> toArrayList(vararg elements: T): List<T> =
    if (elements.isEmpty()) ArrayList() else ArrayList(ArrayAsCollection(elements, isVarargs = true))

/**
 * Returns an empty list.
 */
fun <T> emptyList(): List<T> = EmptyList

/**
 * Returns the last valid index for the list.
 */
public inline val <T> List<T>.lastIndex: Int
    get() = this.size - 1
