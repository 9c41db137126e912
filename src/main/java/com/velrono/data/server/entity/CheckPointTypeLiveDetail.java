package com.velrono.data.server.entity;

import java.io.Serializable;

public class CheckPointTypeLiveDetail implements Serializable {

    public static class CheckPointTypeEnterLiveDetail implements Serializable {
        public int topid;
        public int sid;
        public String name;
        public int lastLessonId;
    }

    public static class CheckPointTypeLiveCourseDetail implements Serializable {
        public String name;
        public int id;
    }

    public static class CheckPointTypeLivePaperChildDetail implements Serializable {
        public String name;
        public int last_answer_time;
        public int score;
        public int paper_id;
    }
}
