/*
 * Holds one part record of a chapter as a plain data object. A part has a title, progress
 * counters, paper figures and an order value, and points to its chapter and weikeId by integer
 * ids. Every field is boxed, so each may be null. It implements Serializable, so Java
 * serialization can write out and read back a whole instance.
 */
package com.velrono.data.db.entity;

/**
 * Entity mapped to table "DBCSWEI_KE_PART".
 */
public class DBCSWeiKePart implements java.io.Serializable {

    /**
     * Row key, separate from partId; null until it is set.
     */
    private Long id;
    private Integer partId;
    private Integer chapterId;
    private String title;
    /**
     * count and complete are stored independently of each other and of isFinished; nothing here
     * derives one from another.
     */
    private Integer count;
    private Integer complete;
    /**
     * paperNum and paperStatus are plain integers with no range or meaning checked in this class.
     */
    private Integer paperNum;
    private Integer paperStatus;
    private Integer isFinished;
    /**
     * Held as a value only; this class sorts nothing by it.
     */
    private Integer order;
    private Integer weikeId;

    /**
     * Leaves every field null.
     */
    public DBCSWeiKePart() {
    }

    /**
     * Sets only the key; the rest stays null.
     */
    public DBCSWeiKePart(Long id) {
        this.id = id;
    }

    /**
     * Copies the eleven arguments in declared order. Nine of them are Integer, so a swap compiles
     * silently, and callers must match this signature exactly.
     */
    public DBCSWeiKePart(Long id, Integer partId, Integer chapterId, String title, Integer count, Integer complete, Integer paperNum, Integer paperStatus, Integer isFinished, Integer order, Integer weikeId) {
        this.id = id;
        this.partId = partId;
        this.chapterId = chapterId;
        this.title = title;
        this.count = count;
        this.complete = complete;
        this.paperNum = paperNum;
        this.paperStatus = paperStatus;
        this.isFinished = isFinished;
        this.order = order;
        this.weikeId = weikeId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public Integer getPaperNum() {
        return paperNum;
    }

    public void setPaperNum(Integer paperNum) {
        this.paperNum = paperNum;
    }

    public Integer getPaperStatus() {
        return paperStatus;
    }

    public void setPaperStatus(Integer paperStatus) {
        this.paperStatus = paperStatus;
    }

    public Integer getIsFinished() {
        return isFinished;
    }

    public void setIsFinished(Integer isFinished) {
        this.isFinished = isFinished;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public Integer getWeikeId() {
        return weikeId;
    }

    public void setWeikeId(Integer weikeId) {
        this.weikeId = weikeId;
    }

}
