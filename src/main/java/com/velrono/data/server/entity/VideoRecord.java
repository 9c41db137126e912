/*
 * The fields are public and also have setters, so a value can be changed either way; position and
 * duration also have getters, and each field defaults to 0 until it is set.
 */
package com.velrono.data.server.entity;

import java.io.Serializable;

public class VideoRecord implements Serializable {
    public long position;
    public int lessonId;
    public long duration;

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
