/*
 * Response type whose data wraps a lessonList of nested beans, each with a lesson_id, a title and
 * an is_prelisten value.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import java.io.Serializable;
import java.util.List;

public class NewLessonListRes extends BaseRes {
    public NewLessonListRes.CourseListBean data;

    public static class CourseListBean implements Serializable {
        public List<NewLessonListRes.CourseListBean.NewLessonBean> lessonList;

        public static class NewLessonBean implements Serializable {
            public int lesson_id;
            public String title;
            /**
             * Plain int rather than boolean, so it defaults to 0 when unset.
             */
            public int is_prelisten;
        }
    }
}
