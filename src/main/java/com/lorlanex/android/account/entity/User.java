package com.lorlanex.android.account.entity;

import java.io.Serializable;

public class User implements Serializable {
    private String sec;
    private String name;
    private long id;
    private boolean mobileVerified;
    private String mob;
    private String face;
    private String nickName;
    private String email;
    private String secToken;

    public String getSec() {
        return sec;
    }

    public void setSec(String sec) {
        this.sec = sec;
    }

    public String getName() {
        return name;
    }

    public long getId() {
        return id;
    }

    public void setMobileVerified(boolean mobileVerified) {
        this.mobileVerified = mobileVerified;
    }

    public void setMob(String mob) {
        this.mob = mob;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setSecToken(String secToken) {
        this.secToken = secToken;
    }
}
