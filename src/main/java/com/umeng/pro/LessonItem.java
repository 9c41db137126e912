package com.umeng.pro;

import com.velrono.data.db.entity.DBLesson;

import java.io.Serializable;

/**
 * Java serialization of this item also needs lesson and extra to be serializable.
 */
public class LessonItem implements Serializable {
    /** 2: the lesson itself, 3: a weike of the lesson (extra) */
    public int type;
    public DBLesson lesson;
    public LessonExtra extra;
    public boolean selected = false;
    public int position;
}
