package com.zaltenex.liveclass.event.lesson;

/**
 * Posted when the user's IM session must end; the live room logs the IM service out.
 */
public class StartEvent {
}
