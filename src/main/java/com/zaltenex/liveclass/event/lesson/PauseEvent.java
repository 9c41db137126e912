package com.zaltenex.liveclass.event.lesson;

/**
 * Closes the live room at once.
 */
public class PauseEvent {
}
