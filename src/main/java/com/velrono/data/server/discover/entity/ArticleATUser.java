package com.velrono.data.server.discover.entity;

import java.io.Serializable;

public class ArticleATUser implements Serializable {
    private int uid;
    private String nickName;
    public static final int CREATOR = 0;

    public int getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }
}
