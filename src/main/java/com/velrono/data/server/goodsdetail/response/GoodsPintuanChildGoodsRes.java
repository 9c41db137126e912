/*
 * BaseRes subclass carrying one GoodsPinTuanInfo in its public data field.
 */
package com.velrono.data.server.goodsdetail.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.goodsdetail.entity.GoodsPinTuanInfo;

public class GoodsPintuanChildGoodsRes extends BaseRes {
    public GoodsPinTuanInfo data;
}
