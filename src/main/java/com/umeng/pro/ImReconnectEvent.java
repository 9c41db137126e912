package com.umeng.pro;

/**
 * Sent from the discussion views when the user asks to retry the room connection.
 */
public class ImReconnectEvent extends BaseEvent {
}
