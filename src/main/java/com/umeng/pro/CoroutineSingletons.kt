/*
 * Three marker constants with no behavior of their own here.
 */
package com.umeng.pro

@PublishedApi
@SinceKotlin("1.3")
internal enum class CoroutineSingletons { COROUTINE_SUSPENDED, UNDECIDED, RESUMED }
