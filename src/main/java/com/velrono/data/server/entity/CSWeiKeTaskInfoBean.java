/*
 * Detail of one task and the title of its part. The task holds a lesson id, a lesson object with
 * three video URLs and a package URL, and knowledge data with an open status and h5_desc text.
 */
package com.velrono.data.server.entity;

import java.io.Serializable;

public class CSWeiKeTaskInfoBean implements Serializable {
    public CSWeiKeTaskInfoBean.CSWeiKeTaskDetailBean task;
    public CSWeiKeTaskInfoBean.PartBean part;

    public static class CSWeiKeTaskDetailBean implements Serializable {
        public CSWeiKeTaskInfoBean.CSWeiKeTaskDetailLesson lesson;
        /**
         * The lesson id appears both here as an int and inside lesson as an Integer, and nothing
         * here keeps the two equal.
         */
        public int lessonId;
        public CSWeiKeTaskInfoBean.CSWeiKeTaskDetailBean.KnowledgeBean knowledge;

        public static class KnowledgeBean implements Serializable {
            public int openStatus;
            public String h5_desc;
        }
    }

    public static class CSWeiKeTaskDetailLesson implements Serializable {
        /**
         * Boxed, so it can be null while the int lessonId on the task reads 0.
         */
        public Integer lessonId;
        public String sdVideoUrl;
        public String mdVideoUrl;
        public String hdVideoUrl;
        public String pakUrl;
    }

    public static class PartBean implements Serializable {
        public String title;
    }
}
