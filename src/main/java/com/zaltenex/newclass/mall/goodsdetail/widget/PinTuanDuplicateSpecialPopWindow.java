/*
 * Shows the duplicate-selection popup for group-buy goods, where only one item can be picked.
 * getAreaMap turns each group-buy child goods entry into a GoodsInfo priced at the group-buy price
 * and files it by area. The sign-up label depends on whether an existing group to join has been
 * set.
 */
package com.zaltenex.newclass.mall.goodsdetail.widget;

import android.content.Context;
import android.view.View;

import com.velrono.data.server.discover.entity.GoodsInfo;
import com.velrono.data.server.entity.FlowListItemBean;
import com.velrono.data.server.goodsdetail.entity.GoodsPinTuanChildGoods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PinTuanDuplicateSpecialPopWindow extends DuplicateSpecialWindow {

    /**
     * 参团
     */
    private long groupPurchaseId;


    public PinTuanDuplicateSpecialPopWindow(Context context, Context mContext, View parentView, OnDuplicateSpecialImplListener listener) {
        super(context, mContext, parentView, listener);
        // Limits the inherited goods adapter to one selection at a time.
        mGoodsFlowAdapter.setMaxSelectedCount(1);
    }

    @Override
    protected Map<Integer, List<GoodsInfo>> getAreaMap(List<? extends FlowListItemBean> list) {
        // Key 0 collects every item, and each other key collects the items listed under that area
        // id. Example: an item with area ids [0, 3, 5] ends up in lists 0, 3 and 5. If an area id
        // appears twice in one item, that item is added twice to the list.
        Map<Integer, List<GoodsInfo>> areaGoodsMap = new HashMap<>();
        areaGoodsMap.put(0, new ArrayList<>());
        for (int i = 0; i < list.size(); i++) {
            // Each element is cast, so the list must hold only GoodsPinTuanChildGoods.
            GoodsPinTuanChildGoods goodsRelatedItem = (GoodsPinTuanChildGoods) list.get(i);
            GoodsInfo item = new GoodsInfo();
            item.setGoodsId(goodsRelatedItem.getGoodsId());
            item.setGoodsName(goodsRelatedItem.getName());
            item.setGoodsAlia(goodsRelatedItem.getAlias());
            item.setStartTime(goodsRelatedItem.getStartTime());
            item.setEndTime(goodsRelatedItem.getEndTime());
            item.setServiceList(goodsRelatedItem.serviceList);
            item.setGiftList(goodsRelatedItem.giftList);
            item.setEnable(goodsRelatedItem.isEnable());
            // The sale price is set from the group-buy price.
            item.setSalePrice(goodsRelatedItem.getPinTuanPrice());
            item.setOriginalPrice(goodsRelatedItem.getOriginalPrice());
            if (goodsRelatedItem.getAreaIds() != null && goodsRelatedItem.getAreaIds().size() > 0) {
                for (int j = 0; j < goodsRelatedItem.getAreaIds().size(); j++) {
                    int areaId = goodsRelatedItem.getAreaIds().get(j);
                    // Area 0 is skipped here because every item is added to key 0 below; keeping
                    // it here would add the item to list 0 twice.
                    if (areaId == 0) {
                        continue;
                    }
                    if (areaGoodsMap.containsKey(areaId)) {
                        areaGoodsMap.get(areaId).add(item);
                    } else {
                        List<GoodsInfo> areaGoodsInfoList = new ArrayList<>();
                        areaGoodsInfoList.add(item);
                        areaGoodsMap.put(areaId, areaGoodsInfoList);
                    }
                }
            }
            areaGoodsMap.get(0).add(item);
        }
        return areaGoodsMap;
    }

    @Override
    protected String getSignUpText() {
        String signUpTxt = "立即发起拼团";
        // Any positive id switches the label to the join-group text.
        if (groupPurchaseId > 0) {
            signUpTxt = "一键参团";
        }
        return signUpTxt;
    }

    @Override
    public void onUnableClicked(int pos) {

    }

    public void setGroupPurchaseId(long groupPurchaseId) {
        this.groupPurchaseId = groupPurchaseId;
    }

    public long getGroupPurchaseId() {
        return groupPurchaseId;
    }
}
