package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.db.entity.DBLesson;
import com.velrono.data.server.entity.LastLearnLesson;
import com.velrono.data.server.entity.LessonListHeaderCourseInfo;
import java.io.Serializable;
import java.util.List;

public class LessonAllListRes extends BaseRes {
    public LessonAllListRes.MStatusBean mStatus;
    public LessonAllListRes.DataBean data;
    private String lessonIds;

    public String getLessonIds() {
        return lessonIds;
    }

    // TODO generated
    public boolean hasNewLesson() {
        return false;
    }

    // TODO generated
    public boolean hasOldLesson() {
        return false;
    }

    public static class DataBean implements Serializable {
        public LessonAllListRes.DataBean.LastLearnLessonBean lastLearnLesson;
        public LessonListHeaderCourseInfo course;
        public List<DBLesson> newLessons;
        public List<DBLesson> oldLessons;

        public static class LastLearnLessonBean implements Serializable {
            public LastLearnLesson.LastLesson lastLesson;
        }
    }

    public static class MStatusBean implements Serializable {
        public int code;
    }
}
