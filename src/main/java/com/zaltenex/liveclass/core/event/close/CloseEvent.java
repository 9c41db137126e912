package com.zaltenex.liveclass.core.event.close;

/**
 * Posted when the title bar's close button is pressed.
 */
public class CloseEvent {
}
