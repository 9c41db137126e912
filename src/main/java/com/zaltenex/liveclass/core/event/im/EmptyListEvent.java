package com.zaltenex.liveclass.core.event.im;

/**
 * Asks for older messages of the open conversation.
 */
public class EmptyListEvent {
}
