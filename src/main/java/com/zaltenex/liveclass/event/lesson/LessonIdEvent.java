package com.zaltenex.liveclass.event.lesson;

/**
 * Asks the live room to close and set its launcher to another lesson.
 */
public class LessonIdEvent {
    private final long lessonId;

    public LessonIdEvent(long lessonId) {
        this.lessonId = lessonId;
    }

    public long getLessonId() {
        return lessonId;
    }
}
