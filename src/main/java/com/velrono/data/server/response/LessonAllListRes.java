package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.db.entity.DBLesson;
import com.velrono.data.server.entity.LastLearnLesson;
import com.velrono.data.server.entity.LessonListHeaderCourseInfo;
import java.io.Serializable;
import java.util.List;

public class LessonAllListRes extends BaseRes {
    public LessonAllListRes.DataBean data;
    private String lessonIds;

    public String getLessonIds() {
        return lessonIds;
    }

    public boolean hasNewLesson() {
        return data != null && data.newLessons != null && data.newLessons.size() > 0;
    }

    public boolean hasOldLesson() {
        return data != null && data.oldLessons != null && data.oldLessons.size() > 0;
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
}
