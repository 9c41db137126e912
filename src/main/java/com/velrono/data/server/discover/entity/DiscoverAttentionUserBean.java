package com.velrono.data.server.discover.entity;

import java.io.Serializable;

public class DiscoverAttentionUserBean implements Serializable {
    private CharSequence nickName;
    private CharSequence instruction;
    private String fansNum;
    private String faceUrl;

    public CharSequence getNickName() {
        return nickName;
    }

    public CharSequence getInstruction() {
        return instruction;
    }

    public String getFansNum() {
        return fansNum;
    }

    public String getFaceUrl() {
        return faceUrl;
    }
}
