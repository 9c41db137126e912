/*
 * Holds one phase record of a category as a plain data object, with every field boxed so each can
 * be null when a value is absent. It has no behaviour beyond its constructors, getters and
 * setters. Because it implements Serializable, Java serialization can write out and read back a
 * whole instance, field values included.
 */
package com.velrono.data.db.entity;

/**
 * Entity mapped to table "DBCSCATEGORY_PHASE".
 */
public class DBCSCategoryPhase implements java.io.Serializable {

    /**
     * Row key, null until it is supplied through a constructor or setId.
     */
    private Long id;
    private Integer phaseId;
    private String classId;
    private Integer categoryId;
    private String phaseName;
    private String phaseDescription;
    private Long startTime;
    private Long endTime;
    /**
     * count, complete, uncomplete and progress are stored independently: nothing here derives one
     * from the others or checks that they agree, so a caller changing one must update the others
     * itself.
     */
    private Integer count;
    private Integer complete;
    private Integer uncomplete;
    private Float progress;
    /**
     * Stored as a boxed Integer, not a boolean, so it can be null and any integer value is
     * accepted without checks.
     */
    private Integer isFinished;

    /**
     * Leaves every field null, including the key.
     */
    public DBCSCategoryPhase() {
    }

    /**
     * Builds an instance that carries only the key; all other fields stay null.
     */
    public DBCSCategoryPhase(Long id) {
        this.id = id;
    }

    /**
     * Copies each argument into the field of the same name. Neighbouring parameters share types
     * (several Integer, two Long, two String), so swapped arguments still compile, and callers
     * must match this exact order.
     */
    public DBCSCategoryPhase(Long id, Integer phaseId, String classId, Integer categoryId, String phaseName, String phaseDescription, Long startTime, Long endTime, Integer count, Integer complete, Integer uncomplete, Float progress, Integer isFinished) {
        this.id = id;
        this.phaseId = phaseId;
        this.classId = classId;
        this.categoryId = categoryId;
        this.phaseName = phaseName;
        this.phaseDescription = phaseDescription;
        this.startTime = startTime;
        this.endTime = endTime;
        this.count = count;
        this.complete = complete;
        this.uncomplete = uncomplete;
        this.progress = progress;
        this.isFinished = isFinished;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getPhaseId() {
        return phaseId;
    }

    public void setPhaseId(Integer phaseId) {
        this.phaseId = phaseId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public String getPhaseName() {
        return phaseName;
    }

    public void setPhaseName(String phaseName) {
        this.phaseName = phaseName;
    }

    public String getPhaseDescription() {
        return phaseDescription;
    }

    public void setPhaseDescription(String phaseDescription) {
        this.phaseDescription = phaseDescription;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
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

    public Integer getUncomplete() {
        return uncomplete;
    }

    public void setUncomplete(Integer uncomplete) {
        this.uncomplete = uncomplete;
    }

    public Float getProgress() {
        return progress;
    }

    public void setProgress(Float progress) {
        this.progress = progress;
    }

    public Integer getIsFinished() {
        return isFinished;
    }

    public void setIsFinished(Integer isFinished) {
        this.isFinished = isFinished;
    }

}
