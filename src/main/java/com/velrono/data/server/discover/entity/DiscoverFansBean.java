package com.velrono.data.server.discover.entity;

import java.io.Serializable;

public class DiscoverFansBean implements Serializable {
    public boolean showAttention;
    private boolean attendMutual;
    private String fansNum;
    private long uid;
    private String nickName;
    private String instruction;
    private String faceUrl;

    public boolean isShowAttention() {
        return showAttention;
    }

    public void setShowAttention(boolean showAttention) {
        this.showAttention = showAttention;
    }

    public boolean isAttendMutual() {
        return attendMutual;
    }

    public String getFansNum() {
        return fansNum;
    }

    public long getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getInstruction() {
        return instruction;
    }

    public String getFaceUrl() {
        return faceUrl;
    }
}
