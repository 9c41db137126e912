package com.velrono.data.server.discover.entity;

import java.io.Serializable;

public class DiscoverAttentionUserBean implements Serializable {
    private String nickName;
    private String instruction;
    private String fansNum;
    private String faceUrl;

    public String getNickName() {
        return nickName;
    }

    public String getInstruction() {
        return instruction;
    }

    public String getFansNum() {
        return fansNum;
    }

    public String getFaceUrl() {
        return faceUrl;
    }
}
