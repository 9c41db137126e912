/*
 * Slots an app view can occupy; None means the type holds no slot.
 */
package com.zaltenex.liveclass.view.app;

public enum AppSlot {
    None, Main, Second, Third,
    FixedMain,
}
