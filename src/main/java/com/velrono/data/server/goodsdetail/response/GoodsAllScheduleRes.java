/*
 * BaseRes subclass whose public data field carries a list of GoodsSchedules, null until assigned.
 */
package com.velrono.data.server.goodsdetail.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.goodsdetail.entity.GoodsSchedules;
import java.util.List;

public class GoodsAllScheduleRes extends BaseRes {
    public List<GoodsSchedules> data;
}
