/*
 * Wraps one element in an immutable single-element list and turns typed arrays into Object arrays,
 * reusing the array or copying it.
 */
package com.umeng.pro

fun <T> wrapInList(element: T): List<T> = java.util.Collections.singletonList(element)

internal fun <T> Array<out T>.toArrayOfAny(reuse: Boolean): Array<Any?> =
    if (reuse && this.javaClass == Array<Any?>::class.java)
        @Suppress("UNCHECKED_CAST") (this as Array<Any?>)
    else
        java.util.Arrays.copyOf(this, size, Array<Any?>::class.java)
