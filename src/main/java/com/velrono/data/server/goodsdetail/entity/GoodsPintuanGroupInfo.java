/*
 * Read-only holder of two int counts and three lists of GroupPurchaseInfo. Each getter returns the
 * held list object itself, so a caller that edits a returned list edits the one stored here. A
 * list that was never set reads as null, not as an empty list, and an unset count reads 0.
 */
package com.velrono.data.server.goodsdetail.entity;

import java.io.Serializable;
import java.util.List;

public class GoodsPintuanGroupInfo implements Serializable {
    private int limitCount;
    private int count;
    private List<GroupPurchaseInfo> buyOrderGroupList;
    private List<GroupPurchaseInfo> onBuyOrderGroupList;
    private List<GroupPurchaseInfo> finishBuyOrderGroupList;

    public int getLimitCount() {
        return limitCount;
    }

    public int getCount() {
        return count;
    }

    public List<GroupPurchaseInfo> getBuyOrderGroupList() {
        return buyOrderGroupList;
    }

    public List<GroupPurchaseInfo> getOnBuyOrderGroupList() {
        return onBuyOrderGroupList;
    }

    public List<GroupPurchaseInfo> getFinishBuyOrderGroupList() {
        return finishBuyOrderGroupList;
    }
}
