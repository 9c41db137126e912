package com.velrono.data.db.entity;

import java.io.Serializable;

public class DBCSWeiKeTask implements Serializable {
    private Integer partId;
    private Integer taskId;
    private Integer knowledgeId;
    private String knowledgeTitle;
    private int safeLessonId;
    private String taskTitle;
    private Integer taskStatus;
    private Long downloadId;
    private Integer collection;
    private long safeDownloadId;
    private Long id;
    private String knowledgeDesc;
    private Integer knowledgeHighFrequency;
    private Integer lessonId;
    private Integer knowledgeOpenStatus;
    private Integer chapterId;
    private Integer weikeId;
    private Integer phaseId;
    private Integer categoryId;

    public Integer getPartId() {
        return partId;
    }

    public void setPartId(Integer partId) {
        this.partId = partId;
    }

    public Integer getTaskId() {
        return taskId;
    }

    public void setTaskId(Integer taskId) {
        this.taskId = taskId;
    }

    public Integer getKnowledgeId() {
        return knowledgeId;
    }

    public void setKnowledgeId(Integer knowledgeId) {
        this.knowledgeId = knowledgeId;
    }

    public String getKnowledgeTitle() {
        return knowledgeTitle;
    }

    public void setKnowledgeTitle(String knowledgeTitle) {
        this.knowledgeTitle = knowledgeTitle;
    }

    public int getSafeLessonId() {
        return safeLessonId;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    public Integer getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(Integer taskStatus) {
        this.taskStatus = taskStatus;
    }

    public Long getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(Long downloadId) {
        this.downloadId = downloadId;
    }

    public Integer getCollection() {
        return collection;
    }

    public void setCollection(Integer collection) {
        this.collection = collection;
    }

    public long getSafeDownloadId() {
        return safeDownloadId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKnowledgeDesc() {
        return knowledgeDesc;
    }

    public void setKnowledgeDesc(String knowledgeDesc) {
        this.knowledgeDesc = knowledgeDesc;
    }

    public Integer getKnowledgeHighFrequency() {
        return knowledgeHighFrequency;
    }

    public void setKnowledgeHighFrequency(Integer knowledgeHighFrequency) {
        this.knowledgeHighFrequency = knowledgeHighFrequency;
    }

    public Integer getLessonId() {
        return lessonId;
    }

    public void setLessonId(Integer lessonId) {
        this.lessonId = lessonId;
    }

    public Integer getKnowledgeOpenStatus() {
        return knowledgeOpenStatus;
    }

    public void setKnowledgeOpenStatus(Integer knowledgeOpenStatus) {
        this.knowledgeOpenStatus = knowledgeOpenStatus;
    }

    public Integer getChapterId() {
        return chapterId;
    }

    public void setChapterId(Integer chapterId) {
        this.chapterId = chapterId;
    }

    public Integer getWeikeId() {
        return weikeId;
    }

    public void setWeikeId(Integer weikeId) {
        this.weikeId = weikeId;
    }

    public Integer getPhaseId() {
        return phaseId;
    }

    public void setPhaseId(Integer phaseId) {
        this.phaseId = phaseId;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }
}
