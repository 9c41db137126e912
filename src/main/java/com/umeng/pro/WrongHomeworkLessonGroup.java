package com.umeng.pro;

import java.io.Serializable;
import java.util.List;

/**
 * One lesson group of a course with its lessons that have wrong homework: a the group id, b the
 * lessons.
 */
public class WrongHomeworkLessonGroup implements Serializable {

    public int a;

    public List<WrongHomeworkLesson> b;
}
