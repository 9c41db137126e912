/*
 * Holds one chapter record as a plain data object, tied to its weikeId, phase and category through
 * integer ids, with a title and progress counters. Every field is boxed, so each may be null. It
 * implements Serializable, so Java serialization can write out and read back a whole instance.
 */
package com.velrono.data.db.entity;

/**
 * Entity mapped to table "DBCSWEI_KE_CHAPTER".
 */
public class DBCSWeiKeChapter implements java.io.Serializable {

    /**
     * Row key, separate from chapterId; it stays null until it is set through a constructor or
     * setId.
     */
    private Long id;
    private Integer chapterId;
    private Integer weikeId;
    private Integer phaseId;
    private Integer categoryId;
    private String title;
    /**
     * count and complete are stored independently; nothing here keeps complete within count or
     * sets isFinished from them.
     */
    private Integer count;
    private Integer complete;
    private Integer isFinished;

    /**
     * Leaves every field null.
     */
    public DBCSWeiKeChapter() {
    }

    /**
     * Sets only the key; all other fields stay null.
     */
    public DBCSWeiKeChapter(Long id) {
        this.id = id;
    }

    /**
     * Assigns the nine arguments in declared order; the five leading Integer ids can be swapped
     * without a compile error.
     */
    public DBCSWeiKeChapter(Long id, Integer chapterId, Integer weikeId, Integer phaseId, Integer categoryId, String title, Integer count, Integer complete, Integer isFinished) {
        this.id = id;
        this.chapterId = chapterId;
        this.weikeId = weikeId;
        this.phaseId = phaseId;
        this.categoryId = categoryId;
        this.title = title;
        this.count = count;
        this.complete = complete;
        this.isFinished = isFinished;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Integer getComplete() {
        return complete;
    }

    public void setComplete(Integer complete) {
        this.complete = complete;
    }

    public Integer getIsFinished() {
        return isFinished;
    }

    public void setIsFinished(Integer isFinished) {
        this.isFinished = isFinished;
    }

}
