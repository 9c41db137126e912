/*
 * Static forwarders: intercepted hands its continuation to ContinuationUtilsKt, and
 * getCOROUTINE_SUSPENDED returns the value from CoroutineUtilsKt2. Neither adds logic of its own.
 */
package com.umeng.pro;

import kotlin.SinceKotlin;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public final class CoroutineUtilsKt extends CoroutineUtilsKt2 {
    @SinceKotlin(version = "1.3")
    @NotNull
    public static <T> Continuation<T> intercepted(@NotNull Continuation<? super T> $this$intercepted) {
        return ContinuationUtilsKt.intercepted($this$intercepted);
    }

    @NotNull
    public static Object getCOROUTINE_SUSPENDED() {
        return CoroutineUtilsKt2.getCOROUTINE_SUSPENDED();
    }
}
