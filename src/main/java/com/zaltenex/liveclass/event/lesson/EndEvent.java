package com.zaltenex.liveclass.event.lesson;

/**
 * Posted when the user asks to open the course after the lesson.
 */
public class EndEvent {
}
