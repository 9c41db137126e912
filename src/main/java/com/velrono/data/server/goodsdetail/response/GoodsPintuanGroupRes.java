/*
 * BaseRes subclass holding one GoodsPintuanGroupInfo, exposed only through getData, which returns
 * null until the field is set.
 */
package com.velrono.data.server.goodsdetail.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.goodsdetail.entity.GoodsPintuanGroupInfo;

public class GoodsPintuanGroupRes extends BaseRes {
    private GoodsPintuanGroupInfo data;

    public GoodsPintuanGroupInfo getData() {
        return data;
    }
}
