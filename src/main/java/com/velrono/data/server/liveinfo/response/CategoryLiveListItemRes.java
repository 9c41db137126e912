/*
 * BaseRes subclass whose public data field carries a list of GoodsLiveDetailBean.
 */
package com.velrono.data.server.liveinfo.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.liveinfo.entity.GoodsLiveDetailBean;
import java.util.List;

public class CategoryLiveListItemRes extends BaseRes {
    public List<GoodsLiveDetailBean> data;
}
