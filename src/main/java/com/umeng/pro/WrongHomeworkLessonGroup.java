package com.umeng.pro;

import java.io.Serializable;
import java.util.List;

/**
 * One lesson group of a course with its lessons that have wrong homework: groupId the group id, lessons the
 * lessons.
 */
public class WrongHomeworkLessonGroup implements Serializable {

    public int groupId;

    public List<WrongHomeworkLesson> lessons;
}
