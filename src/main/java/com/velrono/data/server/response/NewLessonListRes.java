package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.lorlanex.android.platform.server.entity.Status;
import java.io.Serializable;
import java.util.List;

public class NewLessonListRes extends BaseRes {
    public NewLessonListRes.CourseListBean data;
    public Status mStatus;
    private boolean successful;

    public boolean isSuccessful() {
        return successful;
    }

    public static class CourseListBean implements Serializable {
        public List<NewLessonListRes.CourseListBean.NewLessonBean> lessonList;

        public static class NewLessonBean implements Serializable {
            public int lesson_id;
            public String title;
            public int is_prelisten;
        }
    }
}
