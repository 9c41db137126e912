package com.velrono.data.db.entity;

import java.io.Serializable;

public class DBWeiKe implements Serializable {
    private int fkDTaskId;
    private String wkJson;
    private int wkFinishState;
    private int safeFkDonwloadId;
    private int fkDownloadId;
    private long id;

    public int getFkDTaskId() {
        return fkDTaskId;
    }

    public void setFkDTaskId(int fkDTaskId) {
        this.fkDTaskId = fkDTaskId;
    }

    public String getWkJson() {
        return wkJson;
    }

    public void setWkJson(String wkJson) {
        this.wkJson = wkJson;
    }

    public int getWkFinishState() {
        return wkFinishState;
    }

    public void setWkFinishState(int wkFinishState) {
        this.wkFinishState = wkFinishState;
    }

    public int getSafeFkDonwloadId() {
        return safeFkDonwloadId;
    }

    public int getFkDownloadId() {
        return fkDownloadId;
    }

    public void setFkDownloadId(int fkDownloadId) {
        this.fkDownloadId = fkDownloadId;
    }

    public void setId(long id) {
        this.id = id;
    }
}
