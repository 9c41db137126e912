package com.zaltenex.liveclass.event.lesson;

/**
 * Asks the live room to join its channel again, taking the place of another login of the same user.
 */
public class LessonInfo {
}
