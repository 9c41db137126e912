/*
 * Serializable profile answer: the editable profile texts, a thirdAddInfo with nickname and
 * avatar, and sex as an int.
 */
package com.lorlanex.android.account.entity;

import java.io.Serializable;

public class UserInfoResBean implements Serializable {
    public String birthday;
    public ThirdAddInfoBean thirdAddInfo;
    public String faceUrl;
    public String nickName;
    public String email;
    public String examIntentionString;
    public String applyPlace;
    public String education;
    public String professional;
    public String graduationTime;
    public String industry;
    public String position;
    public String yearOfEmployment;
    public int sex;
    /**
     * completeInfoCount and sexName are private without setters, so only deserialization or
     * reflection can set them; REQUIRED_COUNT is a fixed 5 kept beside them.
     */
    private int completeInfoCount;
    private String sexName;
    public static final int REQUIRED_COUNT = 5;

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getCompleteInfoCount() {
        return completeInfoCount;
    }

    public String getSexName() {
        return sexName;
    }
}
