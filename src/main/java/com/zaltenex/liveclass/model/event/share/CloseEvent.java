package com.zaltenex.liveclass.model.event.share;

/**
 * Asks the share panel to close.
 */
public class CloseEvent {
}
