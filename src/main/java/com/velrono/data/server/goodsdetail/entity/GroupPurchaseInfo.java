/*
 * Read-only record of one group purchase entry, with id as its only public field;
 * isSamePurchaseInfo matches two entries on id alone.
 */
package com.velrono.data.server.goodsdetail.entity;

import java.io.Serializable;

public class GroupPurchaseInfo implements Serializable {
    public int id;
    private boolean finishPurchaseInfo;
    private boolean expired;
    private String leastTime;
    private String userPhoto;
    private int needCount;
    private String userNikeName;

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

    public String getUserNikeName() {
        return userNikeName;
    }

    /** The same group purchase: equal ids. */
    public boolean isSamePurchaseInfo(GroupPurchaseInfo other) {
        // A null argument gives false. No other field is compared, so two entries with id 7 match
        // even when expired, needCount or leastTime differ.
        return other != null && other.id == id;
    }

}
