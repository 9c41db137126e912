/*
 * Holds one row of the DBWEI_KE table as nullable fields. DBWeiKeDao fills these fields from
 * cursors and reads them when binding statements.
 */
package com.velrono.data.db.entity;

/**
 * Entity mapped to table "DBWEI_KE".
 */
public class DBWeiKe implements java.io.Serializable {

    /**
     * Stays null until the entity is inserted. The DAO then stores the generated row id here.
     */
    private Long id;
    private Integer fkDTaskId;
    private String wkJson;
    private Integer wkFinishState;
    private Long fkDownloadId;

    public DBWeiKe() {
    }

    public DBWeiKe(Long id) {
        this.id = id;
    }

    public DBWeiKe(Long id, Integer fkDTaskId, String wkJson, Integer wkFinishState, Long fkDownloadId) {
        this.id = id;
        this.fkDTaskId = fkDTaskId;
        this.wkJson = wkJson;
        this.wkFinishState = wkFinishState;
        this.fkDownloadId = fkDownloadId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getFkDTaskId() {
        return fkDTaskId;
    }

    public void setFkDTaskId(Integer fkDTaskId) {
        this.fkDTaskId = fkDTaskId;
    }

    public String getWkJson() {
        return wkJson;
    }

    public void setWkJson(String wkJson) {
        this.wkJson = wkJson;
    }

    public Integer getWkFinishState() {
        return wkFinishState;
    }

    public void setWkFinishState(Integer wkFinishState) {
        this.wkFinishState = wkFinishState;
    }

    public Long getFkDownloadId() {
        return fkDownloadId;
    }

    public void setFkDownloadId(Long fkDownloadId) {
        this.fkDownloadId = fkDownloadId;
    }


    /**
     * Gives callers a primitive download id. A missing (null) fkDownloadId becomes 0L, so unboxing
     * never throws.
     */
    public long getSafeFkDonwloadId() {
        return fkDownloadId == null ? 0L : fkDownloadId;
    }
}
