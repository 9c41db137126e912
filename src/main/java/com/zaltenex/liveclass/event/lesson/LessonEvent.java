package com.zaltenex.liveclass.event.lesson;

/**
 * Asks the live room to close; the user confirms first, as with the back button.
 */
public class LessonEvent {
}
