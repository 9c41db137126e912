/*
 * Carries one lesson-list screen's data in public fields: lesson groups, the last-learned lesson,
 * header course info and an int type.
 */
package com.velrono.data.models;

import com.velrono.data.server.entity.LastLearnLesson;
import com.velrono.data.server.entity.LessonListHeaderCourseInfo;

import java.util.List;

public class LessonListPage {

    public List<LessonGroup> lessonGroups;
    public LastLearnLesson.LastLesson lastLesson;
    public LessonListHeaderCourseInfo courseInfo;
    public int type;

}
