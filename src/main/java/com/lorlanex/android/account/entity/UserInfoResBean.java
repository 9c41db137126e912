package com.lorlanex.android.account.entity;

import java.io.Serializable;

public class UserInfoResBean implements Serializable {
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
    public ThirdAddInfoBean thirdAddInfo;
    private int completeInfoCount;
    private String sexName;
    private String birthday;
    public static final int REQUIRED_COUNT = 0;

    public int getCompleteInfoCount() {
        return completeInfoCount;
    }

    public String getSexName() {
        return sexName;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
