package com.zaltenex.liveclass.core.event.im;

/**
 * The chat dialog was closed.
 */
public class DialogDismissedEvent {
}
