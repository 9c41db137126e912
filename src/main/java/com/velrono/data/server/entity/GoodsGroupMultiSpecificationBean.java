/*
 * One selectable specification of a goods group. By extending FlowListItemBean, it inherits an
 * enable flag that starts true. It carries int prices, sale and activity time ranges, service and
 * gift lists, and a list of area ids.
 */
package com.velrono.data.server.entity;

import com.velrono.data.server.goodsdetail.entity.GoodsGiftInfo;
import com.velrono.data.server.goodsdetail.entity.GoodsServiceInfo;
import java.util.List;

public class GoodsGroupMultiSpecificationBean extends FlowListItemBean {
    public int id;
    public String name;
    public String alias;
    /**
     * Held as ints, so any fractional unit must already be folded into the number.
     */
    public int price;
    public int salePrice;
    public long startTime;
    public long endTime;
    public List<GoodsServiceInfo> serviceList;
    public List<GoodsGiftInfo> giftList;
    public long activityStartTime;
    public long activityEndTime;
    public List<Integer> areaIds;
}
