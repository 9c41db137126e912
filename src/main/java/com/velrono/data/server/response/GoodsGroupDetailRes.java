/*
 * Response type whose data field holds one GoodsGroupDetailBean, extending BaseRes.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.GoodsGroupDetailBean;

public class GoodsGroupDetailRes extends BaseRes {
    public GoodsGroupDetailBean data;
}
