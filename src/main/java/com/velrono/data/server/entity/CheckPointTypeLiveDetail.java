/*
 * The outer class has no fields and only groups three nested serializable types: live entry data
 * with ids and a last lesson id, a live course with a name and id, and a paper with a name, last
 * answer time, score and id.
 */
package com.velrono.data.server.entity;

import java.io.Serializable;

public class CheckPointTypeLiveDetail implements Serializable {

    public static class CheckPointTypeEnterLiveDetail implements Serializable {
        public long topid;
        public long sid;
        public String name;
        public long lastLessonId;
    }

    public static class CheckPointTypeLiveCourseDetail implements Serializable {
        public String name;
        public int id;
    }

    /**
     * Same fields as CheckPointTypePaperDetail.PaperBean but a separate type, so one can not be
     * assigned to the other.
     */
    public static class CheckPointTypeLivePaperChildDetail implements Serializable {
        public String name;
        public long last_answer_time;
        public int score;
        public int paper_id;
    }
}
