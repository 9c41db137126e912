package com.zaltenex.liveclass.event.state;

/**
 * Posted when a page or panel failed to load.
 */
public class ErrorEvent {
}
