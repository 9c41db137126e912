/*
 * Holds one unit record of a phase as a plain data object, with every field boxed so each can be
 * null. A unit refers to its plan, phase, category and weikeId through plain integer ids; no
 * object links or lookups exist here, so a caller joins those ids itself. The class implements
 * Serializable, so Java serialization can write out and read back a whole instance.
 */
package com.velrono.data.db.entity;

/**
 * Entity mapped to table "DBCSPHASE_UNIT".
 */
public class DBCSPhaseUnit implements java.io.Serializable {

    /**
     * Row key, null until it is set through a constructor or setId.
     */
    private Long id;
    private Integer unitId;
    private String unitName;
    private String unitShortName;
    private Integer planId;
    private Integer phaseId;
    /**
     * Held only as a value; nothing in this class sorts units by it or checks that it is unique.
     */
    private Integer sort;
    private Long startTime;
    private Long endTime;
    /**
     * isFinished and lock are boxed Integers rather than booleans, so null and any integer are
     * accepted as they are.
     */
    private Integer isFinished;
    /**
     * Free text with no check against a fixed set of values.
     */
    private String unitType;
    private Integer lock;
    private Integer weikeId;
    private Integer categoryId;

    /**
     * Leaves every field null.
     */
    public DBCSPhaseUnit() {
    }

    /**
     * Sets only the key and leaves the rest null.
     */
    public DBCSPhaseUnit(Long id) {
        this.id = id;
    }

    /**
     * Assigns the fourteen arguments to their matching fields. Runs of Integer parameters (planId,
     * phaseId, sort and the later ids) can be swapped without a compile error, so argument order
     * must follow this signature exactly.
     */
    public DBCSPhaseUnit(Long id, Integer unitId, String unitName, String unitShortName, Integer planId, Integer phaseId, Integer sort, Long startTime, Long endTime, Integer isFinished, String unitType, Integer lock, Integer weikeId, Integer categoryId) {
        this.id = id;
        this.unitId = unitId;
        this.unitName = unitName;
        this.unitShortName = unitShortName;
        this.planId = planId;
        this.phaseId = phaseId;
        this.sort = sort;
        this.startTime = startTime;
        this.endTime = endTime;
        this.isFinished = isFinished;
        this.unitType = unitType;
        this.lock = lock;
        this.weikeId = weikeId;
        this.categoryId = categoryId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getUnitId() {
        return unitId;
    }

    public void setUnitId(Integer unitId) {
        this.unitId = unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getUnitShortName() {
        return unitShortName;
    }

    public void setUnitShortName(String unitShortName) {
        this.unitShortName = unitShortName;
    }

    public Integer getPlanId() {
        return planId;
    }

    public void setPlanId(Integer planId) {
        this.planId = planId;
    }

    public Integer getPhaseId() {
        return phaseId;
    }

    public void setPhaseId(Integer phaseId) {
        this.phaseId = phaseId;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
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

    public Integer getIsFinished() {
        return isFinished;
    }

    public void setIsFinished(Integer isFinished) {
        this.isFinished = isFinished;
    }

    public String getUnitType() {
        return unitType;
    }

    public void setUnitType(String unitType) {
        this.unitType = unitType;
    }

    public Integer getLock() {
        return lock;
    }

    public void setLock(Integer lock) {
        this.lock = lock;
    }

    public Integer getWeikeId() {
        return weikeId;
    }

    public void setWeikeId(Integer weikeId) {
        this.weikeId = weikeId;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

}
