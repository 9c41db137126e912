/*
 * Two flow metric keys, each built as FormattedKey(1, name).
 */
package com.umeng.pro;

public interface FlowKeys {
    FormattedKey videoUpSize = new FormattedKey(1, "flow.video.up.size");
    FormattedKey videoUpRate = new FormattedKey(1, "flow.video.up.rate");
}
