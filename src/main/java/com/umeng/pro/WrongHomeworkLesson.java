package com.umeng.pro;

import com.velrono.data.db.entity.DBLesson;
import com.velrono.data.server.entity.HomeworkError;

import java.io.Serializable;
import java.util.List;

/**
 * A lesson with wrong homework answers: a the wrong questions, b the lesson.
 */
public class WrongHomeworkLesson implements Serializable {

    public List<HomeworkError> a;

    public DBLesson b;
}
