/*
 * Serializable account user whose public fields are also read and written by plain accessors, so
 * both routes reach the same state. UserResponseRes.UserResponseData.toUser fills one from a login
 * answer, mixing setters and direct field writes. passport is the one private field and is reached
 * only through getPassport and setPassport. secInfo has a getter but no setter, so outside code
 * sets it through the public field.
 */
package com.lorlanex.android.account.entity;

import java.io.Serializable;

public class User implements Serializable {
    public String sec;
    public boolean mobileVerified;
    public String mob;
    public String face;
    public String nickName;
    public String email;
    public String secToken;
    public String name;
    /**
     * Numeric user id; 0 until something sets it.
     */
    public long id;
    public String secInfo;
    /**
     * toUser stores the login answer's token here.
     */
    private String passport;

    public String getSec() {
        return sec;
    }

    public void setSec(String sec) {
        this.sec = sec;
    }

    public boolean isMobileVerified() {
        return mobileVerified;
    }

    public void setMobileVerified(boolean mobileVerified) {
        this.mobileVerified = mobileVerified;
    }

    public String getMob() {
        return mob;
    }

    public void setMob(String mob) {
        this.mob = mob;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSecToken() {
        return secToken;
    }

    public void setSecToken(String secToken) {
        this.secToken = secToken;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSecInfo() {
        return secInfo;
    }

    public String getPassport() {
        return passport;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }
}
