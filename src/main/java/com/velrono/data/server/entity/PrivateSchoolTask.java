/*
 * Holds one task with its category and phase numbers, a time window, a status, a DBDetailTask, a
 * TaskDetail, knowledge entries and homework entries. CSTaskHomeWork ties a course, lesson and
 * task to a list of question ids. KnowledgeDto carries a knowledge name and a boxed result, and
 * TaskDetail carries content and numbers. Boxed fields such as startTime, endTime, status and
 * phaseId can be null, and unboxing them without a check throws NullPointerException.
 */
package com.velrono.data.server.entity;

import com.velrono.data.db.entity.DBDetailTask;
import java.io.Serializable;
import java.util.List;

public class PrivateSchoolTask implements Serializable {
    public int categoryId;
    public int id;
    public String classes;
    public Long startTime;
    public Long endTime;
    public Integer status;
    public DBDetailTask dbDetailTask;
    public Integer phaseId;
    public List<PrivateSchoolTask.KnowledgeDto> mKnowledgeDtos;
    public int secondCategory;
    public String title;
    public int type;
    public PrivateSchoolTask.TaskDetail mTaskDetail;
    public String categoryName;
    public List<PrivateSchoolTask.CSTaskHomeWork> mHomeWorkList;
    public int groupId;

    public static class CSTaskHomeWork implements Serializable {
        public int courseId;
        public int lessonId;
        public List<Long> questionIds;
        public int taskId;
        public int groupId;
        public String title;
    }

    public static class KnowledgeDto implements Serializable {
        public Integer result;
        public int knowledgeId;
        public int lessonId;
        public String knowledgeName;
    }

    public static class TaskDetail implements Serializable {
        public int id;
        public String pak_url;
        public String classesId;
        public Integer lessonId;
        public int type;
        public int courseId;
        public int patten;
        public int detailId;
        public String content;
    }
}
