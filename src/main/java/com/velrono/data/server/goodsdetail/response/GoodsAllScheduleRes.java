package com.velrono.data.server.goodsdetail.response;

import com.lorlanex.android.platform.server.BaseRes;
import java.util.List;

public class GoodsAllScheduleRes extends BaseRes {
    public List<?> data;
}
