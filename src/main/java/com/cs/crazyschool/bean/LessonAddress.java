/*
 * Holds a lesson's details together with its stream options. hasMedia() reports whether at least
 * one stream definition is present.
 */
package com.cs.crazyschool.bean;

import java.util.List;

public class LessonAddress {
    public String summary;
    public String mediaConvertStatus;
    public int quizNum;
    public boolean isTeacher;
    public List<String> tasks;     //课时任务
    public int id;
    public String status;
    public int number;
    public String type;
    public int courseId;
    public int materialNum;
    public String content;
    public long startTime;
    public long endTime;
    public String teacherName;
    public int mediaId;
    public int teacherId;
    public String title;

    public String mediaUri;  //课时地址
    public String mediaSelf;
    public int videoWatermarkEmbedded;
    public String mediaError;
    public int unitNumber;
    public int chapterNumber;

    /**
     * CanLearn, MediaHLSUri, Definition and Advertisement are non-static inner classes, so each
     * instance is tied to an enclosing LessonAddress.
     */
    public CanLearn canLearn;
    public MediaHLSUri mediaHLSUri;
    public String endTimeFormat;   //用来显示
    public String startTimeFormat;

    public boolean hasMedia() {
        // The checks run left to right and stop at the first null, so a missing mediaHLSUri or
        // content list returns false instead of throwing. An empty list also returns false.
        return mediaHLSUri != null && mediaHLSUri.content != null && mediaHLSUri.content.size() > 0;
    }

    public class CanLearn {
        public String status;
    }

    public class MediaHLSUri {
        /**
         * Each Definition holds one stream's name, level, bandwidth and source, and hasMedia()
         * only needs at least one.
         */
        public List<Definition> content;
        public Advertisement ad;
    }

    public class Definition {
        public String name;
        public String level;
        public String bandWidth;
        public String src;
    }

    public class Advertisement {
        public String adTime;
        public String adStart;
        public String adRandom;
        public String adEnd;
    }

}
