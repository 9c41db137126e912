package com.zaltenex.liveclass.core.event.im;

/**
 * Posted when a conversation was opened; the chat reloads it from the IM component.
 */
public class ConversationEvent {
}
