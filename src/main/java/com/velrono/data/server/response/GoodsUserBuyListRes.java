/*
 * Response type whose data field holds a list of GoodsUserBuyerItemBean entries, extending
 * BaseRes.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.GoodsUserBuyerItemBean;
import java.util.List;

public class GoodsUserBuyListRes extends BaseRes {
    public List<GoodsUserBuyerItemBean> data;
}
