/*
 * Groups a checkpoint lesson's tasks into three lists. weiCourse and relatedWeiCourse share the
 * CheckPointLessonTaskWeiKe type, while homeWork uses its own type, which adds a group id and
 * question ids.
 */
package com.velrono.data.server.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CheckPointLessonWeiKeTask implements Serializable {
    public List<CheckPointLessonWeiKeTask.CheckPointLessonTaskWeiKe> weiCourse;
    public List<CheckPointLessonWeiKeTask.CheckPointLessonTaskHomeWork> homeWork;
    public List<CheckPointLessonWeiKeTask.CheckPointLessonTaskWeiKe> relatedWeiCourse;

    public static class CheckPointLessonTaskHomeWork implements Serializable {
        public int course_id;
        public int lesson_id;
        /**
         * Declared as the concrete ArrayList, so only an ArrayList can be assigned here; elements
         * are boxed Long ids.
         */
        public ArrayList<Long> question_ids;
        public int task_id;
        public int group_id;
        public String title;
    }

    public static class CheckPointLessonTaskWeiKe implements Serializable {
        public int task_id;
        public int knowledge_id;
        public int lesson_id;
        public int course_id;
        public String title;
    }
}
