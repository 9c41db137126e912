package com.velrono.data.db.entity;

import java.io.Serializable;

public class DBDetailTask implements Serializable {
    private Long DTaskId;
    private String DClasses;
    private Integer DCaid;
    private Integer DCategoryId;
    private Integer DPhaseId;
    private Long DStartTime;
    private Long DEndTime;
    private String DTaskJson;
    private Integer DFinishState;
    private Long fkDownloadId;
    private Integer DUnitId;
    private int safeDCategoryId;
    private int safeFkDownloadId;

    public Long getDTaskId() {
        return DTaskId;
    }

    public void setDTaskId(Long DTaskId) {
        this.DTaskId = DTaskId;
    }

    public String getDClasses() {
        return DClasses;
    }

    public void setDClasses(String DClasses) {
        this.DClasses = DClasses;
    }

    public Integer getDCaid() {
        return DCaid;
    }

    public void setDCaid(Integer DCaid) {
        this.DCaid = DCaid;
    }

    public Integer getDCategoryId() {
        return DCategoryId;
    }

    public void setDCategoryId(Integer DCategoryId) {
        this.DCategoryId = DCategoryId;
    }

    public Integer getDPhaseId() {
        return DPhaseId;
    }

    public void setDPhaseId(Integer DPhaseId) {
        this.DPhaseId = DPhaseId;
    }

    public Long getDStartTime() {
        return DStartTime;
    }

    public void setDStartTime(Long DStartTime) {
        this.DStartTime = DStartTime;
    }

    public Long getDEndTime() {
        return DEndTime;
    }

    public void setDEndTime(Long DEndTime) {
        this.DEndTime = DEndTime;
    }

    public String getDTaskJson() {
        return DTaskJson;
    }

    public void setDTaskJson(String DTaskJson) {
        this.DTaskJson = DTaskJson;
    }

    public Integer getDFinishState() {
        return DFinishState;
    }

    public void setDFinishState(Integer DFinishState) {
        this.DFinishState = DFinishState;
    }

    public Long getFkDownloadId() {
        return fkDownloadId;
    }

    public void setFkDownloadId(Long fkDownloadId) {
        this.fkDownloadId = fkDownloadId;
    }

    public Integer getDUnitId() {
        return DUnitId;
    }

    public void setDUnitId(Integer DUnitId) {
        this.DUnitId = DUnitId;
    }

    public int getSafeDCategoryId() {
        return safeDCategoryId;
    }

    public int getSafeFkDownloadId() {
        return safeFkDownloadId;
    }
}
