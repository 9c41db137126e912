package com.velrono.data.server.discover.entity;

import java.io.Serializable;

public class DiscoverUser implements Serializable {
    public int uid;
    public String nickName;

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
