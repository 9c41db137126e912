/*
 * Static forwarders that pass max, min and intRangeTo straight to RangesUtilsKt, whose results
 * they return unchanged.
 */
package com.umeng.pro;

import org.jetbrains.annotations.NotNull;

public final class RangeUtilsKt extends RangesUtilsKt {

    public static int max(int $this$max, int other) {
        return RangesUtilsKt.max($this$max, other);
    }

    public static int min(int $this$min, int other) {
        return RangesUtilsKt.min($this$min, other);
    }

    @NotNull
    public static IntProgression intRangeTo(int $this$intRangeTo, int end) {
        return RangesUtilsKt.intRangeTo($this$intRangeTo, end);
    }
}
