package com.lorlanex.android.account.entity;

import java.io.Serializable;

public class UserInfoDicItemBean implements Serializable {
    private String dicName;
    private CharSequence remark;

    public String getDicName() {
        return dicName;
    }

    public void setDicName(String dicName) {
        this.dicName = dicName;
    }

    public CharSequence getRemark() {
        return remark;
    }
}
