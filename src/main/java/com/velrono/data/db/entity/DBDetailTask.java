/*
 * Holds one detail task record: a key, a classes string, several ids, start and end times, a task
 * JSON string, a finish state, a download reference and a unit id. All fields are boxed or
 * Strings, so each may be null. Two helper getters return 0 instead of null for the category id
 * and the download id, for callers that need primitive values.
 */
package com.velrono.data.db.entity;

/**
 * Entity mapped to table "DBDETAIL_TASK".
 */
public class DBDetailTask implements java.io.Serializable {

    /**
     * Key of the record; null until it has been given an id.
     */
    private Long dTaskId;
    private String dClasses;
    private Integer dCaid;
    private Integer dCategoryId;
    private Integer dPhaseId;
    private Long dStartTime;
    private Long dEndTime;
    private String dTaskJson;
    private Integer dFinishState;
    /**
     * Boxed Long, so it is null when unset; getSafeFkDownloadId maps that null to 0L.
     */
    private Long fkDownloadId;
    private Integer dUnitId;

    public DBDetailTask() {
    }

    public DBDetailTask(Long dTaskId) {
        this.dTaskId = dTaskId;
    }

    /**
     * Arguments follow the field declaration order, with dUnitId last. Several neighbouring
     * parameters share a type, so a swapped pair compiles but fills the wrong fields.
     */
    public DBDetailTask(Long dTaskId, String dClasses, Integer dCaid, Integer dCategoryId, Integer dPhaseId, Long dStartTime, Long dEndTime, String dTaskJson, Integer dFinishState, Long fkDownloadId, Integer dUnitId) {
        this.dTaskId = dTaskId;
        this.dClasses = dClasses;
        this.dCaid = dCaid;
        this.dCategoryId = dCategoryId;
        this.dPhaseId = dPhaseId;
        this.dStartTime = dStartTime;
        this.dEndTime = dEndTime;
        this.dTaskJson = dTaskJson;
        this.dFinishState = dFinishState;
        this.fkDownloadId = fkDownloadId;
        this.dUnitId = dUnitId;
    }

    public Long getDTaskId() {
        return dTaskId;
    }

    public void setDTaskId(Long dTaskId) {
        this.dTaskId = dTaskId;
    }

    public String getDClasses() {
        return dClasses;
    }

    public void setDClasses(String dClasses) {
        this.dClasses = dClasses;
    }

    public Integer getDCaid() {
        return dCaid;
    }

    public void setDCaid(Integer dCaid) {
        this.dCaid = dCaid;
    }

    public Integer getDCategoryId() {
        return dCategoryId;
    }

    public void setDCategoryId(Integer dCategoryId) {
        this.dCategoryId = dCategoryId;
    }

    public Integer getDPhaseId() {
        return dPhaseId;
    }

    public void setDPhaseId(Integer dPhaseId) {
        this.dPhaseId = dPhaseId;
    }

    public Long getDStartTime() {
        return dStartTime;
    }

    public void setDStartTime(Long dStartTime) {
        this.dStartTime = dStartTime;
    }

    public Long getDEndTime() {
        return dEndTime;
    }

    public void setDEndTime(Long dEndTime) {
        this.dEndTime = dEndTime;
    }

    public String getDTaskJson() {
        return dTaskJson;
    }

    public void setDTaskJson(String dTaskJson) {
        this.dTaskJson = dTaskJson;
    }

    public Integer getDFinishState() {
        return dFinishState;
    }

    public void setDFinishState(Integer dFinishState) {
        this.dFinishState = dFinishState;
    }

    public Long getFkDownloadId() {
        return fkDownloadId;
    }

    public void setFkDownloadId(Long fkDownloadId) {
        this.fkDownloadId = fkDownloadId;
    }

    public Integer getDUnitId() {
        return dUnitId;
    }

    public void setDUnitId(Integer dUnitId) {
        this.dUnitId = dUnitId;
    }

    /**
     * Unboxing a null Integer would throw, so null maps to 0; for example, null gives 0 and 15
     * gives 15. A stored 0 and a missing value therefore look the same to callers.
     */
    public int getSafeDCategoryId() {
        return dCategoryId == null ? 0 : dCategoryId;
    }
    /**
     * Same rule for the download id: null becomes 0L, and any other value is returned unchanged.
     */
    public long getSafeFkDownloadId() {
        return fkDownloadId == null ? 0L : fkDownloadId;
    }
}
