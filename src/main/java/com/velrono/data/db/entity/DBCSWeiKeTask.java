/*
 * Holds one task record as a plain data object. A task carries its knowledge details, lesson,
 * status values and downloadId, and points up to its part, chapter, weikeId, phase and category
 * through integer ids. Every field is boxed, so each can be null. The two safe getters at the end
 * turn a null downloadId or lessonId into zero, so callers can work with primitives without an
 * unboxing NullPointerException. The class implements Serializable, so Java serialization can
 * write out and read back a whole instance.
 */
package com.velrono.data.db.entity;

/**
 * Entity mapped to table "DBCSWEI_KE_TASK".
 */
public class DBCSWeiKeTask implements java.io.Serializable {

    /**
     * Row key, separate from taskId; null until it is set.
     */
    private Long id;
    private Integer taskId;
    /**
     * knowledgeId here is an Integer, so values compared with a Long knowledge id need conversion.
     */
    private Integer knowledgeId;
    private String knowledgeTitle;
    private String knowledgeDesc;
    /**
     * knowledgeHighFrequency, collection, taskStatus and knowledgeOpenStatus are boxed Integers
     * with no allowed values checked here, so null and any number pass through unchanged.
     */
    private Integer knowledgeHighFrequency;
    private Integer lessonId;
    private String taskTitle;
    private Integer collection;
    private Integer taskStatus;
    private Integer knowledgeOpenStatus;
    private Integer partId;
    private Integer chapterId;
    private Integer weikeId;
    private Integer phaseId;
    private Integer categoryId;
    /**
     * May be null; callers that need a primitive should use getSafeDownloadId instead of unboxing
     * getDownloadId.
     */
    private Long downloadId;

    /**
     * Leaves every field null.
     */
    public DBCSWeiKeTask() {
    }

    /**
     * Sets only the key; all other fields stay null.
     */
    public DBCSWeiKeTask(Long id) {
        this.id = id;
    }

    /**
     * Assigns all seventeen arguments to their fields in declared order. Most parameters are
     * Integer, so swapped arguments compile silently; callers must follow this order exactly.
     */
    public DBCSWeiKeTask(Long id, Integer taskId, Integer knowledgeId, String knowledgeTitle, String knowledgeDesc, Integer knowledgeHighFrequency, Integer lessonId, String taskTitle, Integer collection, Integer taskStatus, Integer knowledgeOpenStatus, Integer partId, Integer chapterId, Integer weikeId, Integer phaseId, Integer categoryId, Long downloadId) {
        this.id = id;
        this.taskId = taskId;
        this.knowledgeId = knowledgeId;
        this.knowledgeTitle = knowledgeTitle;
        this.knowledgeDesc = knowledgeDesc;
        this.knowledgeHighFrequency = knowledgeHighFrequency;
        this.lessonId = lessonId;
        this.taskTitle = taskTitle;
        this.collection = collection;
        this.taskStatus = taskStatus;
        this.knowledgeOpenStatus = knowledgeOpenStatus;
        this.partId = partId;
        this.chapterId = chapterId;
        this.weikeId = weikeId;
        this.phaseId = phaseId;
        this.categoryId = categoryId;
        this.downloadId = downloadId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getTaskTitle() {
        return taskTitle;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    public Integer getCollection() {
        return collection;
    }

    public void setCollection(Integer collection) {
        this.collection = collection;
    }

    public Integer getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(Integer taskStatus) {
        this.taskStatus = taskStatus;
    }

    public Integer getKnowledgeOpenStatus() {
        return knowledgeOpenStatus;
    }

    public void setKnowledgeOpenStatus(Integer knowledgeOpenStatus) {
        this.knowledgeOpenStatus = knowledgeOpenStatus;
    }

    public Integer getPartId() {
        return partId;
    }

    public void setPartId(Integer partId) {
        this.partId = partId;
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

    /**
     * Returns the boxed value as stored, which may be null; assigning it straight to a long throws
     * NullPointerException when it is null.
     */
    public Long getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(Long downloadId) {
        this.downloadId = downloadId;
    }

    /**
     * Unboxes downloadId with null read as 0: null gives 0L, and 42 gives 42L. A stored 0
     * therefore cannot be told apart from a missing value.
     */
    public long getSafeDownloadId() {
        return downloadId == null ? 0L : downloadId;
    }
    /**
     * Same rule for lessonId: null gives 0, and 7 gives 7. As with getSafeDownloadId, a zero
     * result may mean either a stored 0 or no value.
     */
    public int getSafeLessonId() {
        return lessonId == null ? 0 : lessonId;
    }
}
