/*
 * Serializable pair of one DBLesson and its question ids grouped by string key; CourseRecordDetail
 * holds it as lessonDetailModel.
 */
package com.velrono.data.models;

import com.velrono.data.db.entity.DBLesson;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class LessonPlayInfo implements Serializable {

    // 章节对应的课件
    public DBLesson lesson;

    // 章节对应的试题id列表，按 key 分组
    public Map<String, List<Long>> idsByKey;


}
