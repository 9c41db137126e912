package com.velrono.data.db.entity;

import java.io.Serializable;

public class DBCSWeiKeTaskLessonDetail implements Serializable {
    private int lessonId;
    private String sdVideoUrl;
    private String mdVideoUrl;
    private String hdVideoUrl;
    private String pak_url;

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public String getSdVideoUrl() {
        return sdVideoUrl;
    }

    public void setSdVideoUrl(String sdVideoUrl) {
        this.sdVideoUrl = sdVideoUrl;
    }

    public String getMdVideoUrl() {
        return mdVideoUrl;
    }

    public void setMdVideoUrl(String mdVideoUrl) {
        this.mdVideoUrl = mdVideoUrl;
    }

    public String getHdVideoUrl() {
        return hdVideoUrl;
    }

    public void setHdVideoUrl(String hdVideoUrl) {
        this.hdVideoUrl = hdVideoUrl;
    }

    public String getPak_url() {
        return pak_url;
    }

    public void setPak_url(String pak_url) {
        this.pak_url = pak_url;
    }
}
