/*
 * Callable contract that maps one argument of type P to a result R.
 */
package com.umeng.pro

interface Callback<P, R> {
    operator fun invoke(value: P): R
}
