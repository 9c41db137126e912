/*
 * Returns the coroutine suspension marker CoroutineSingletons.COROUTINE_SUSPENDED as Any.
 */
package com.umeng.pro

fun getCOROUTINE_SUSPENDED(): Any = CoroutineSingletons.COROUTINE_SUSPENDED
