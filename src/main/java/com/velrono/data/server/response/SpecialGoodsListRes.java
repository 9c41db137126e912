package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.SpecialGoodsDetailBean;
import java.util.List;

public class SpecialGoodsListRes extends BaseRes {
    public List<SpecialGoodsDetailBean> data;
    /** The topic's description, shown above the list. */
    public String desc;
}
