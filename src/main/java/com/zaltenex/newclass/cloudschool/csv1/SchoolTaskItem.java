/*
 * Holds one entry of a school task list: the task plus either a knowledge quiz item (type 2) or a
 * homework item (type 3), with a sort key for ordering.
 */
package com.zaltenex.newclass.cloudschool.csv1;

import androidx.annotation.NonNull;

import com.velrono.data.server.entity.PrivateSchoolTask;

public class SchoolTaskItem implements Comparable<SchoolTaskItem> {
    public int type; // 2-随堂测 3-作业
    public PrivateSchoolTask task; // 任务实体
    public PrivateSchoolTask.KnowledgeDto knowledge; // 随堂测
    public PrivateSchoolTask.CSTaskHomeWork homework; // 作业

    public String title;
    public int position;
    public DownloadTaskItem downloadItem; // 任务下载实体
    public int sortIndex; // 排序

    /**
     * Leaves type unchanged, unlike the two setters below, which set it to 2 or 3.
     */
    public void setTask(PrivateSchoolTask task) {
        this.task = task;
    }

    public void setKnowledgeTask(PrivateSchoolTask task, PrivateSchoolTask.KnowledgeDto item) {
        this.type = 2;
        this.knowledge = item;
        this.task = task;
    }

    public void setHomeworkTask(PrivateSchoolTask task, PrivateSchoolTask.CSTaskHomeWork item) {
        this.type = 3;
        this.homework = item;
        this.task = task;
    }

    @Override
    public int compareTo(@NonNull SchoolTaskItem o) {
        // Orders ascending by sortIndex, so sorting puts lower indexes first; equal indexes
        // compare as 0.
        if (this.sortIndex > o.sortIndex) {
            return 1;
        } else if (this.sortIndex == o.sortIndex) {
            return 0;
        } else {
            return -1;
        }
    }
}
