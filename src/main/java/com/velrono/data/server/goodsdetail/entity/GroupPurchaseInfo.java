package com.velrono.data.server.goodsdetail.entity;

import java.io.Serializable;

public class GroupPurchaseInfo implements Serializable {
    private int id;
    private boolean finishPurchaseInfo;
    private boolean expired;
    private String leastTime;
    private String userPhoto;
    private int needCount;
    private CharSequence userNikeName;

    public int getId() {
        return id;
    }

    public boolean isFinishPurchaseInfo() {
        return finishPurchaseInfo;
    }

    public boolean isExpired() {
        return expired;
    }

    public String getLeastTime() {
        return leastTime;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public int getNeedCount() {
        return needCount;
    }

    public CharSequence getUserNikeName() {
        return userNikeName;
    }

    // TODO generated
    public boolean isSamePurchaseInfo(GroupPurchaseInfo arg0) {
        return false;
    }
}
