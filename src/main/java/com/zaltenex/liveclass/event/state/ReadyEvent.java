package com.zaltenex.liveclass.event.state;

/**
 * Posted when a page or panel is ready.
 */
public class ReadyEvent {
}
