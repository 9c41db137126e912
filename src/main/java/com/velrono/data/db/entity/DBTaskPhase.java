/*
 * Holds one task phase record: a Long key, the values tpCaid, tpClasses, a category id and name, a
 * JSON string, and total and completed counts. Every field is a nullable wrapper with no defaults
 * and no derived accessors, so any getter can return null and callers must check before unboxing.
 * The full constructor's argument order matches the field order.
 */
package com.velrono.data.db.entity;

/**
 * Entity mapped to table "DBTASK_PHASE".
 */
public class DBTaskPhase implements java.io.Serializable {

    /**
     * Key of the record; the one-argument constructor sets only this and leaves every other field
     * null.
     */
    private Long tpPhaseId;
    private Integer tpCaid;
    private String tpClasses;
    private Integer tpCategoryId;
    private String tpCategoryName;
    /**
     * Kept as raw text; this class neither parses nor validates it.
     */
    private String tpJson;
    /**
     * The total and complete counts are independent fields. Nothing here keeps tpCompleteCount at
     * or below tpTotalCount, and either one may be null.
     */
    private Integer tpTotalCount;
    private Integer tpCompleteCount;

    public DBTaskPhase() {
    }

    public DBTaskPhase(Long tpPhaseId) {
        this.tpPhaseId = tpPhaseId;
    }

    /**
     * Arguments follow field order, with runs of Integer and String parameters side by side, so a
     * misordered call still compiles.
     */
    public DBTaskPhase(Long tpPhaseId, Integer tpCaid, String tpClasses, Integer tpCategoryId, String tpCategoryName, String tpJson, Integer tpTotalCount, Integer tpCompleteCount) {
        this.tpPhaseId = tpPhaseId;
        this.tpCaid = tpCaid;
        this.tpClasses = tpClasses;
        this.tpCategoryId = tpCategoryId;
        this.tpCategoryName = tpCategoryName;
        this.tpJson = tpJson;
        this.tpTotalCount = tpTotalCount;
        this.tpCompleteCount = tpCompleteCount;
    }

    public Long getTpPhaseId() {
        return tpPhaseId;
    }

    public void setTpPhaseId(Long tpPhaseId) {
        this.tpPhaseId = tpPhaseId;
    }

    public Integer getTpCaid() {
        return tpCaid;
    }

    public void setTpCaid(Integer tpCaid) {
        this.tpCaid = tpCaid;
    }

    public String getTpClasses() {
        return tpClasses;
    }

    public void setTpClasses(String tpClasses) {
        this.tpClasses = tpClasses;
    }

    public Integer getTpCategoryId() {
        return tpCategoryId;
    }

    public void setTpCategoryId(Integer tpCategoryId) {
        this.tpCategoryId = tpCategoryId;
    }

    public String getTpCategoryName() {
        return tpCategoryName;
    }

    public void setTpCategoryName(String tpCategoryName) {
        this.tpCategoryName = tpCategoryName;
    }

    public String getTpJson() {
        return tpJson;
    }

    public void setTpJson(String tpJson) {
        this.tpJson = tpJson;
    }

    public Integer getTpTotalCount() {
        return tpTotalCount;
    }

    public void setTpTotalCount(Integer tpTotalCount) {
        this.tpTotalCount = tpTotalCount;
    }

    public Integer getTpCompleteCount() {
        return tpCompleteCount;
    }

    public void setTpCompleteCount(Integer tpCompleteCount) {
        this.tpCompleteCount = tpCompleteCount;
    }

}
