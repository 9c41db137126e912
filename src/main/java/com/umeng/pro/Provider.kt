/*
 * Functional interface that produces a T on invoke with no argument; lambdas convert to it.
 */
package com.umeng.pro

fun interface Provider<T> {
    operator fun invoke(): T
}
