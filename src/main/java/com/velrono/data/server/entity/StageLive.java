/*
 * Holds schedule numbers, start and end times and a name for one stage entry.
 */
package com.velrono.data.server.entity;

import java.io.Serializable;

public class StageLive implements Serializable {
    /**
     * An int array, so it can be null or empty, and callers must check it before indexing.
     */
    public int[] lesson_id;
    public int status;
    public int lastLessonId;
    public int hqLessonId;
    public long start_time;
    public long end_time;
    public String name;
    public int topid;
    public int sid;
    public int id;
    public int has_comment;
    /**
     * Private with getters only, so these read 0 and null unless they are set from outside this
     * class.
     */
    private long liveLessonId;
    private String liveLessonName;

    public long getLiveLessonId() {
        return liveLessonId;
    }

    public String getLiveLessonName() {
        return liveLessonName;
    }
}
