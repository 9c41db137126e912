/*
 * BaseRes subclass holding one GoodsPintuanCheckInfo in a private data field; getData returns null
 * until that field is set.
 */
package com.velrono.data.server.goodsdetail.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.goodsdetail.entity.GoodsPintuanCheckInfo;

public class GoodsPintuanCheckRes extends BaseRes {
    private GoodsPintuanCheckInfo data;

    public GoodsPintuanCheckInfo getData() {
        return data;
    }
}
