package com.umeng.pro;

import com.velrono.data.db.entity.DBLesson;
import com.velrono.data.server.entity.HomeworkError;

import java.io.Serializable;
import java.util.List;

/**
 * A lesson with wrong homework answers: errors the wrong questions, lesson the lesson.
 */
public class WrongHomeworkLesson implements Serializable {

    public List<HomeworkError> errors;

    public DBLesson lesson;
}
