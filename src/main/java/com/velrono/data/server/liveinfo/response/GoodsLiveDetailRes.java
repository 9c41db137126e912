/*
 * BaseRes subclass carrying one GoodsLiveDetailBean in its public data field.
 */
package com.velrono.data.server.liveinfo.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.liveinfo.entity.GoodsLiveDetailBean;

public class GoodsLiveDetailRes extends BaseRes {
    public GoodsLiveDetailBean data;
}
